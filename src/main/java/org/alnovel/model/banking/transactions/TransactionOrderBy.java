package org.alnovel.model.banking.transactions;

/**
 * The orders of the transaction searches.
 */
public enum TransactionOrderBy {
    DATE_DESC,
    DATE_ASC,
    AMOUNT_DESC,
    AMOUNT_ASC
}
