package org.alnovel.model.system.extensionpoints;

/**
 * The agreement events that run extension points
 */
public enum AgreementExtensionPointEvent implements ExtensionPointEvent {
    ACCEPT,
    REJECT;
}
