/*
 * Exception reporting that a voucher type's total open amount limit would be passed, carrying the
 * current and maximum open amounts. The no-argument constructor leaves both getters returning
 * null.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Thrown when creating vouchers would exceed the maximum total open amount of the type
 */
public class MaxTotalOpenAmountException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO currentOpenAmount;
    private CurrencyAmountDTO maxOpenAmount;

    public MaxTotalOpenAmountException() {
    }

    /**
     * Both parameters are CurrencyAmountDTO, so swapped arguments compile and misreport the limit.
     */
    public MaxTotalOpenAmountException(final CurrencyAmountDTO currentOpenAmount, final CurrencyAmountDTO maxOpenAmount) {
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
