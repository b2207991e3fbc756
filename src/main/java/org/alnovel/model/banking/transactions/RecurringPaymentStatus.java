package org.alnovel.model.banking.transactions;

/**
 * The status of a recurring payment.
 */
public enum RecurringPaymentStatus implements TransactionStatus {
    OPEN,
    CANCELED
}
