package org.alnovel.model.users.recordtypes;

/**
 * The possible values of record type nature
 */
public enum RecordTypeNature {

    USER,
    SYSTEM;
}
