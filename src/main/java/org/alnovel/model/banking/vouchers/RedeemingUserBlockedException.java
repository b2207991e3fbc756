package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the user is blocked from redeeming vouchers after too many failed attempts
 */
public class RedeemingUserBlockedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public RedeemingUserBlockedException() {
    }
}
