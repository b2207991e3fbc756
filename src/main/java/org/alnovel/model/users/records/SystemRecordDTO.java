package org.alnovel.model.users.records;

/**
 * The data of system record that is saved
 */
public class SystemRecordDTO extends RecordDTO {

    private static final long serialVersionUID = -1174262896L;
}
