package org.alnovel.model.users.records;

import org.alnovel.model.Bean;

/**
 * What is needed to show record search
 */
public class RecordSearchData extends Bean {

    private static final long serialVersionUID = -1186270524L;
}
