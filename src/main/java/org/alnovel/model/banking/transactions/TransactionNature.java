package org.alnovel.model.banking.transactions;

/**
 * The kind of a transaction.
 */
public enum TransactionNature {
    PAYMENT,
    ORDER_PAYMENT,
    SCHEDULED_PAYMENT,
    RECURRING_PAYMENT,
    PAYMENT_REQUEST,
    EXTERNAL_PAYMENT,
    TICKET,
    CHARGEBACK,
    IMPORT;

    /**
     * Whether the transactions of this nature are paid by installments or occurrences
     */
    public boolean hasInstallments() {
        return this == SCHEDULED_PAYMENT || this == RECURRING_PAYMENT;
    }

    /**
     * Whether the transactions of this nature have a status of their own
     */
    public boolean hasStatus() {
        return this == SCHEDULED_PAYMENT || this == RECURRING_PAYMENT || this == PAYMENT_REQUEST || this == EXTERNAL_PAYMENT || this == TICKET;
    }
}
