package org.alnovel.model.system.imports;

/**
 * The state of a line of an imported file
 */
public enum ImportedLineStatus {
    IMPORT_ERROR,
    IMPORTED,
    READY,
    SKIPPED,
    VALIDATION_ERROR;
}
