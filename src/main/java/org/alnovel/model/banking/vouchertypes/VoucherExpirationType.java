package org.alnovel.model.banking.vouchertypes;

/**
 * How the expiration date of the vouchers of a type is set.
 */
public enum VoucherExpirationType {
    FIXED_DATE,
    INTERVAL
}
