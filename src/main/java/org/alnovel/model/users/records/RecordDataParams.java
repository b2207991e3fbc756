package org.alnovel.model.users.records;

import org.alnovel.model.Bean;

/**
 * Parameters for record data
 */
public class RecordDataParams extends Bean {

    private static final long serialVersionUID = 1908336666L;
}
