package org.alnovel.model.banking.transactions;

/**
 * An action on a scheduled payment.
 */
public enum ScheduledPaymentAction {
    BLOCK,
    UNBLOCK,
    CANCEL,
    SETTLE
}
