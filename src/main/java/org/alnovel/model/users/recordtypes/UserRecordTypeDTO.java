package org.alnovel.model.users.recordtypes;

/**
 * The data of user record type that is saved
 */
public class UserRecordTypeDTO extends RecordTypeDTO {

    private static final long serialVersionUID = 398788891L;
}
