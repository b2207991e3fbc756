/*
 * Exception reporting a per-user open amount limit, carrying the current open amount and the
 * maximum as CurrencyAmountDTO values. With the no-argument constructor both getters return null.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Thrown when buying vouchers would exceed the maximum open amount per user of the type
 */
public class BuyingMaxOpenAmountException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO currentOpenAmount;
    private CurrencyAmountDTO maxOpenAmount;

    public BuyingMaxOpenAmountException() {
    }

    /**
     * Both parameters share one type, so passing them in swapped order compiles and misreports the
     * limit.
     */
    public BuyingMaxOpenAmountException(final CurrencyAmountDTO currentOpenAmount, final CurrencyAmountDTO maxOpenAmount) {
        this.currentOpenAmount = currentOpenAmount;
        this.maxOpenAmount = maxOpenAmount;
    }

    public CurrencyAmountDTO getCurrentOpenAmount() {
        return currentOpenAmount;
    }

    public CurrencyAmountDTO getMaxOpenAmount() {
        return maxOpenAmount;
    }
}
