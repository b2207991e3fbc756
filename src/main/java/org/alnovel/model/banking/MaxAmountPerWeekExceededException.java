package org.alnovel.model.banking;

import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Thrown when a payment would exceed the maximum amount of its payment type per week
 */
public class MaxAmountPerWeekExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO amount;

    public MaxAmountPerWeekExceededException() {
    }

    public MaxAmountPerWeekExceededException(final CurrencyAmountDTO amount) {
        this.amount = amount;
    }

    public CurrencyAmountDTO getAmount() {
        return amount;
    }
}
