package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the user may not redeem the voucher
 */
public class RedeemingNotAllowedForUserException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public RedeemingNotAllowedForUserException() {
    }
}
