package org.alnovel.model.banking.vouchers;

/**
 * An action on a voucher.
 */
public enum VoucherAction {
    ASSIGN,
    CANCEL,
    CHANGE_EXPIRATION_DATE
}
