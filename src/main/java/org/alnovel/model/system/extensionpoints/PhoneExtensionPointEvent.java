package org.alnovel.model.system.extensionpoints;

/**
 * The phone operations that run extension points, named as the CRUD operations
 */
public enum PhoneExtensionPointEvent implements ExtensionPointEvent {
    CREATE,
    DELETE,
    UPDATE;
}
