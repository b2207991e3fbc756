package org.alnovel.model.banking;

import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Thrown when a payment would exceed the maximum amount of its payment type per year
 */
public class MaxAmountPerYearExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO amount;

    public MaxAmountPerYearExceededException() {
    }

    public MaxAmountPerYearExceededException(final CurrencyAmountDTO amount) {
        this.amount = amount;
    }

    public CurrencyAmountDTO getAmount() {
        return amount;
    }
}
