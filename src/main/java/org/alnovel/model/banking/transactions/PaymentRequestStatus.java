package org.alnovel.model.banking.transactions;

/**
 * The status of a payment request.
 */
public enum PaymentRequestStatus {
    OPEN,
    PROCESSED,
    SCHEDULED,
    CANCELED,
    DENIED,
    EXPIRED
}
