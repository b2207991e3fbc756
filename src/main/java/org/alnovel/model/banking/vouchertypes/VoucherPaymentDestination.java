package org.alnovel.model.banking.vouchertypes;

/**
 * Who receives the payment when a voucher is redeemed.
 */
public enum VoucherPaymentDestination {
    SYSTEM,
    REDEEMER,
    FIXED_USER
}
