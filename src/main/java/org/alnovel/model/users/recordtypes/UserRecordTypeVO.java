package org.alnovel.model.users.recordtypes;

/**
 * A view of user record type
 */
public class UserRecordTypeVO extends RecordTypeVO {

    private static final long serialVersionUID = 1781226077L;
}
