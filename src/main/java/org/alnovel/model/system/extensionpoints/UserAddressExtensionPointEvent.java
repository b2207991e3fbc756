package org.alnovel.model.system.extensionpoints;

/**
 * The address operations that run extension points, named as the CRUD operations
 */
public enum UserAddressExtensionPointEvent implements ExtensionPointEvent {
    CREATE,
    DELETE,
    UPDATE;
}
