package org.alnovel.model.users.records;

/**
 * The data of user record that is saved
 */
public class UserRecordDTO extends RecordDTO {

    private static final long serialVersionUID = -140031374L;
}
