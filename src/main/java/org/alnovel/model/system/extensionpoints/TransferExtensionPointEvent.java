package org.alnovel.model.system.extensionpoints;

/**
 * The transfer events that run extension points
 */
public enum TransferExtensionPointEvent implements ExtensionPointEvent {
    CHANGE_STATUS,
    CHARGEBACK,
    CREATE;
}
