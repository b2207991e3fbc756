package org.alnovel.model.banking.transactions;

/**
 * The status of a scheduled payment.
 */
public enum ScheduledPaymentStatus implements TransactionStatus {
    OPEN,
    BLOCKED,
    CANCELED,
    CLOSED
}
