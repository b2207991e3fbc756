package org.alnovel.model.users.recordtypes;

/**
 * The data of system record type that is saved
 */
public class SystemRecordTypeDTO extends RecordTypeDTO {

    private static final long serialVersionUID = -817538739L;
}
