package org.alnovel.model.system.extensionpoints;

/**
 * The record operations that run extension points, named as the CRUD operations
 */
public enum RecordExtensionPointEvent implements ExtensionPointEvent {
    CREATE,
    DELETE,
    UPDATE;
}
