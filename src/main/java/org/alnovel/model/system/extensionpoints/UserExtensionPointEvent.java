package org.alnovel.model.system.extensionpoints;

/**
 * The user events that run extension points
 */
public enum UserExtensionPointEvent implements ExtensionPointEvent {
    ACTIVATE,
    CHANGE_GROUP,
    CREATE,
    UPDATE;
}
