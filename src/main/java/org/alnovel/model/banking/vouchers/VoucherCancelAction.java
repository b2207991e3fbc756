package org.alnovel.model.banking.vouchers;

/**
 * What cancelling a voucher does.
 */
public enum VoucherCancelAction {
    CANCEL_AND_REFUND,
    CANCEL_GENERATED,
    CANCEL_PENDING_PACK,
    CANCEL_PENDING_SINGLE
}
