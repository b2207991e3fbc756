package org.alnovel.model.banking.transactions;

/**
 * An action on a payment request.
 */
public enum PaymentRequestAction {
    ACCEPT,
    CANCEL,
    CHANGE_EXPIRATION_DATE,
    DENY,
    RESCHEDULE
}
