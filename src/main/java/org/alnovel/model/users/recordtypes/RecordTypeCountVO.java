package org.alnovel.model.users.recordtypes;

/**
 * A view of record type count
 */
public class RecordTypeCountVO extends RecordTypeVO {

    private static final long serialVersionUID = -293603592L;
}
