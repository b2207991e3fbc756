package org.alnovel.model.banking;

import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Thrown when a payment amount is above the maximum of its payment type
 */
public class MaxPaymentAmountExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO amount;

    public MaxPaymentAmountExceededException() {
    }

    public MaxPaymentAmountExceededException(final CurrencyAmountDTO amount) {
        this.amount = amount;
    }

    public CurrencyAmountDTO getAmount() {
        return amount;
    }
}
