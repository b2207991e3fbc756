package org.alnovel.model.system.extensionpoints;

/**
 * The payment authorization events that run extension points
 */
public enum AuthorizationExtensionPointEvent implements ExtensionPointEvent {
    AUTHORIZE,
    CANCEL,
    DENY,
    EXPIRE;
}
