/*
 * Exception carrying the VoucherStatus that blocked redeeming; null when built with the
 * no-argument constructor.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the voucher can't be redeemed in its status
 */
public class RedeemingNotAllowedForVoucherException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the constructor; there is no setter.
     */
    private VoucherStatus status;

    public RedeemingNotAllowedForVoucherException() {
    }

    public RedeemingNotAllowedForVoucherException(final VoucherStatus status) {
        this.status = status;
    }

    public VoucherStatus getStatus() {
        return status;
    }
}
