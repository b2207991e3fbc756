package org.alnovel.model.system.operations;

/**
 * When the form of a custom operation is shown before running it
 */
public enum CustomOperationShowForm {
    ALWAYS,
    MISSING_ANY,
    MISSING_REQUIRED;
}
