package org.alnovel.model.banking.transactions;

/**
 * How a transaction is authorized.
 */
public enum TransactionAuthorizationType {
    NA,
    LEVEL,
    OPERATOR
}
