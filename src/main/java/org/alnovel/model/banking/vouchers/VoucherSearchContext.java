package org.alnovel.model.banking.vouchers;

/**
 * Which vouchers a search lists.
 */
public enum VoucherSearchContext {
    GENERAL,
    BOUGHT,
    REDEEMED
}
