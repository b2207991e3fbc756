package org.alnovel.model.banking;

/**
 * Thrown when the payer already performed the maximum number of payments of the type per day
 */
public class MaxPaymentsPerDayExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    private Integer maxPayments;

    public MaxPaymentsPerDayExceededException() {
    }

    public MaxPaymentsPerDayExceededException(final Integer maxPayments) {
        this.maxPayments = maxPayments;
    }

    public Integer getMaxPayments() {
        return maxPayments;
    }
}
