/*
 * Exception carrying the DateTime after which redeeming is allowed, set only by the one-argument
 * constructor and otherwise null.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;
import org.alnovel.utils.DateTime;

/**
 * Thrown when the voucher can't be redeemed yet
 */
public class RedeemingNotAllowedYetException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * No setter exists, so it keeps the constructor's value.
     */
    private DateTime redeemAfterDate;

    public RedeemingNotAllowedYetException() {
    }

    public RedeemingNotAllowedYetException(final DateTime redeemAfterDate) {
        this.redeemAfterDate = redeemAfterDate;
    }

    public DateTime getRedeemAfterDate() {
        return redeemAfterDate;
    }
}
