package org.alnovel.model.system.extensionpoints;

/**
 * The voucher events that run extension points
 */
public enum VoucherExtensionPointEvent implements ExtensionPointEvent {
    BUY,
    CANCEL,
    EXPIRE,
    GENERATE,
    REDEEM;
}
