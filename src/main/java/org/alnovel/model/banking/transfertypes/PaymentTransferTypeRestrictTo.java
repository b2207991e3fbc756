package org.alnovel.model.banking.transfertypes;

/**
 * To whom a payment type may be performed.
 */
public enum PaymentTransferTypeRestrictTo {
    NONE,
    SPECIFIC_GROUPS,
    SPECIFIC_USERS,
    USERS_IN_SAME_GROUP,
    USERS_IN_SAME_GROUP_SET,
    USERS_IN_OTHER_GROUPS,
    USERS_IN_OTHER_GROUP_SETS,
    BROKERED_USERS,
    BROKERS
}
