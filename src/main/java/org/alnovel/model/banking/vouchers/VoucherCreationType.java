package org.alnovel.model.banking.vouchers;

/**
 * How a voucher was created.
 */
public enum VoucherCreationType {
    BOUGHT,
    GENERATED
}
