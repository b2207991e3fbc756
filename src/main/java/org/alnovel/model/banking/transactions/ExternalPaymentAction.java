package org.alnovel.model.banking.transactions;

/**
 * An action on an external payment.
 */
public enum ExternalPaymentAction {
    CANCEL
}
