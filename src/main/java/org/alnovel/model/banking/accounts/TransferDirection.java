package org.alnovel.model.banking.accounts;

/**
 * The direction of a transfer from the point of view of an account.
 */
public enum TransferDirection {
    CREDIT,
    DEBIT
}
