package org.alnovel.model.system.extensionpoints;

/**
 * What an extension point listens to
 */
public enum ExtensionPointNature {
    AD,
    AGREEMENT,
    AUTHORIZATION,
    IMPORT,
    PHONE,
    RECORD,
    TRANSACTION,
    TRANSFER,
    USER,
    USER_ADDRESS,
    VOUCHER;
}
