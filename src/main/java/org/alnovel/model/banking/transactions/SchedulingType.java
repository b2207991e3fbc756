package org.alnovel.model.banking.transactions;

/**
 * How a payment is scheduled.
 */
public enum SchedulingType {
    NOT_SCHEDULED,
    FUTURE_DATE,
    MULTIPLE_INSTALLMENTS,
    RECURRING;

    /**
     * Whether a request scheduled like this is paid by installments: one at a future date, or several
     */
    public boolean useInstallments() {
        return this == FUTURE_DATE || this == MULTIPLE_INSTALLMENTS;
    }
}
