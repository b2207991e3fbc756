package org.alnovel.model.users.recordtypes;

/**
 * The possible values of record type results layout
 */
public enum RecordTypeResultsLayout {

    SINGLE_FORM;
}
