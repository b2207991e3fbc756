package org.alnovel.model.banking.transactions;

/**
 * An action on a recurring payment.
 */
public enum RecurringPaymentAction {
    CANCEL
}
