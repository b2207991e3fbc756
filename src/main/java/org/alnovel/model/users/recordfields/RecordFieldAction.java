package org.alnovel.model.users.recordfields;

/**
 * What users do with a record field
 */
public enum RecordFieldAction {

    VIEW,
    CREATE,
    EDIT;
}
