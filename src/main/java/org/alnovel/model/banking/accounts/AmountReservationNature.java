package org.alnovel.model.banking.accounts;

/**
 * The kind of an amount reservation on an account.
 */
public enum AmountReservationNature {
    EXTERNAL_PAYMENT,
    INSTALLMENT,
    ORDER,
    PENDING_AUTHORIZATION,
    SCHEDULED_PAYMENT,
    VOUCHER,
    VOUCHER_PACK
}
