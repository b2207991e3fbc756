package org.alnovel.model.system.imports;

/**
 * The steps of an import, in the order they happen
 */
public enum ImportedFileStatus {
    READING_CSV,
    READING_ZIP,
    READY,
    IMPORTING,
    IMPORTED,
    ABORTED,
    ARCHIVED;
}
