package org.alnovel.model.users.recordtypes;

/**
 * A view of record type detailed
 */
public class RecordTypeDetailedVO extends RecordTypeVO {

    private static final long serialVersionUID = -707785979L;
}
