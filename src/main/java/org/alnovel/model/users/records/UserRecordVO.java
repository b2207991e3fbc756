package org.alnovel.model.users.records;

/**
 * A view of user record
 */
public class UserRecordVO extends RecordVO {

    private static final long serialVersionUID = -578736809L;
}
