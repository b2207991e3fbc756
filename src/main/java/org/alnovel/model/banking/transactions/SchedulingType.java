package org.alnovel.model.banking.transactions;

/**
 * How a payment is scheduled.
 */
public enum SchedulingType {
    NOT_SCHEDULED,
    FUTURE_DATE,
    MULTIPLE_INSTALLMENTS,
    RECURRING
}
