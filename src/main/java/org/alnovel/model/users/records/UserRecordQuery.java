package org.alnovel.model.users.records;

/**
 * Parameters to search user records
 */
public class UserRecordQuery extends RecordQuery {

    private static final long serialVersionUID = -77785135L;
}
