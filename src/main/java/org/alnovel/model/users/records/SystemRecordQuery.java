package org.alnovel.model.users.records;

/**
 * Parameters to search system records
 */
public class SystemRecordQuery extends RecordQuery {

    private static final long serialVersionUID = -1381983532L;
}
