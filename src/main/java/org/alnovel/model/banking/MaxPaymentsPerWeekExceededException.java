package org.alnovel.model.banking;

/**
 * Thrown when the payer already performed the maximum number of payments of the type per week
 */
public class MaxPaymentsPerWeekExceededException extends TransferException {

    private static final long serialVersionUID = 1L;

    private Integer maxPayments;

    public MaxPaymentsPerWeekExceededException() {
    }

    public MaxPaymentsPerWeekExceededException(final Integer maxPayments) {
        this.maxPayments = maxPayments;
    }

    public Integer getMaxPayments() {
        return maxPayments;
    }
}
