package org.alnovel.model.banking.transactions;

/**
 * The status of a payment to an external user.
 */
public enum ExternalPaymentStatus {
    PENDING,
    PROCESSED,
    CANCELED,
    EXPIRED,
    FAILED
}
