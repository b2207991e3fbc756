package org.alnovel.model.banking.transactions;

/**
 * The status of a recurring payment.
 */
public enum RecurringPaymentStatus {
    OPEN,
    CANCELED
}
