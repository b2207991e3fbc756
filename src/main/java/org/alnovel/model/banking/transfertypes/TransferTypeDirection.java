package org.alnovel.model.banking.transfertypes;

/**
 * The direction of a transfer type, between system and user accounts.
 */
public enum TransferTypeDirection {
    SYSTEM_TO_SYSTEM,
    SYSTEM_TO_USER,
    USER_TO_SYSTEM,
    USER_TO_USER,
    USER_TO_SELF
}
