package org.alnovel.model.system.extensionpoints;

/**
 * The transaction events that run extension points
 */
public enum TransactionExtensionPointEvent implements ExtensionPointEvent {
    CHANGE_STATUS,
    CONFIRM,
    CREATE_TICKET,
    INSTALLMENT_CHANGE_STATUS,
    PREVIEW,
    SEND_REQUEST;
}
