package org.alnovel.model.banking.transfertypes;

/**
 * To whom a payment type may be performed.
 */
public enum PaymentTransferTypeRestrictTo {
    NONE,
    SPECIFIC_GROUPS,
    SPECIFIC_USERS
}
