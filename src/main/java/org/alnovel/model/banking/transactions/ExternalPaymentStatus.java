package org.alnovel.model.banking.transactions;

/**
 * The status of a payment to an external user.
 */
public enum ExternalPaymentStatus implements TransactionStatus {
    PENDING,
    PROCESSED,
    CANCELED,
    EXPIRED,
    FAILED
}
