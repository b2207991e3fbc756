package org.alnovel.model.users.records;

import org.alnovel.model.Bean;

/**
 * What is needed to show shared record fields search
 */
public class SharedRecordFieldsSearchData extends Bean {

    private static final long serialVersionUID = -222856515L;
}
