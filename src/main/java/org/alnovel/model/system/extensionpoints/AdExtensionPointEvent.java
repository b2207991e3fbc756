package org.alnovel.model.system.extensionpoints;

/**
 * The advertisement operations that run extension points, named as the CRUD operations
 */
public enum AdExtensionPointEvent implements ExtensionPointEvent {
    CREATE,
    DELETE,
    UPDATE;
}
