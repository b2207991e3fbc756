package org.alnovel.model.banking.transactions;

/**
 * An action on a failed occurrence of a recurring payment.
 */
public enum RecurringPaymentFailedOccurrenceAction {
    PROCESS
}
