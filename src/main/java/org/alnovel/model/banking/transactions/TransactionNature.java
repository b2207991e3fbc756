package org.alnovel.model.banking.transactions;

/**
 * The kind of a transaction.
 */
public enum TransactionNature {
    PAYMENT,
    SCHEDULED_PAYMENT,
    RECURRING_PAYMENT,
    PAYMENT_REQUEST,
    EXTERNAL_PAYMENT,
    TICKET,
    CHARGEBACK,
    IMPORT
}
