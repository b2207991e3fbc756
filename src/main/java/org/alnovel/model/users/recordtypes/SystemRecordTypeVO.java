package org.alnovel.model.users.recordtypes;

/**
 * A view of system record type
 */
public class SystemRecordTypeVO extends RecordTypeVO {

    private static final long serialVersionUID = -414132491L;
}
