/*
 * Exception giving the amount still open for buying in the current period and the date when buying
 * is allowed again. Both are set only through the two-argument constructor; the no-argument
 * constructor leaves both getters returning null.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Thrown when buying vouchers would exceed the maximum amount of the type bought in the current period
 */
public class BuyingMaxAmountReachedForPeriodException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * No setters exist, so these keep the constructor's values for the exception's lifetime.
     */
    private CurrencyAmountDTO amountLeftForBuying;
    private DateTime dateAllowedAgain;

    public BuyingMaxAmountReachedForPeriodException() {
    }

    public BuyingMaxAmountReachedForPeriodException(final CurrencyAmountDTO amountLeftForBuying, final DateTime dateAllowedAgain) {
        this.amountLeftForBuying = amountLeftForBuying;
        this.dateAllowedAgain = dateAllowedAgain;
    }

    public CurrencyAmountDTO getAmountLeftForBuying() {
        return amountLeftForBuying;
    }

    public DateTime getDateAllowedAgain() {
        return dateAllowedAgain;
    }
}
