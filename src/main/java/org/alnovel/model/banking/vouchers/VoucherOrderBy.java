package org.alnovel.model.banking.vouchers;

/**
 * The orders of the voucher searches.
 */
public enum VoucherOrderBy {
    CREATION_DATE_DESC,
    CREATION_DATE_ASC,
    EXPIRATION_DATE_DESC,
    EXPIRATION_DATE_ASC,
    REDEEM_DATE_DESC,
    REDEEM_DATE_ASC
}
