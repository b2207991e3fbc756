package org.alnovel.model.users.recordfields;

/**
 * The possible values of record field action
 */
public enum RecordFieldAction {

    CREATE,
    EDIT,
    VIEW;
}
