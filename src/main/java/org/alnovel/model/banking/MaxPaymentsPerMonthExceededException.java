package org.alnovel.model.banking;

/**
 * Thrown when the payer already performed the maximum number of payments of the type per month
 */
public class MaxPaymentsPerMonthExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    private Integer maxPayments;

    public MaxPaymentsPerMonthExceededException() {
    }

    public MaxPaymentsPerMonthExceededException(final Integer maxPayments) {
        this.maxPayments = maxPayments;
    }

    public Integer getMaxPayments() {
        return maxPayments;
    }
}
