package org.alnovel.model.system.extensionpoints;

/**
 * The import events that run extension points
 */
public enum ImportExtensionPointEvent implements ExtensionPointEvent {
    IMPORT;
}
