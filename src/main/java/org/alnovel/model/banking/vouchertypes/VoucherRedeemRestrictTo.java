package org.alnovel.model.banking.vouchertypes;

/**
 * Who may redeem the vouchers of a type.
 */
public enum VoucherRedeemRestrictTo {
    ALL,
    SPECIFIC_GROUPS,
    SPECIFIC_USERS
}
