package org.alnovel.model.banking.transactions;

/**
 * An action on an installment of a scheduled payment.
 */
public enum ScheduledPaymentInstallmentAction {
    PROCESS,
    SETTLE
}
