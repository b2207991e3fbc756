package org.alnovel.model.users.records;

/**
 * A view of system record
 */
public class SystemRecordVO extends RecordVO {

    private static final long serialVersionUID = -897476809L;
}
