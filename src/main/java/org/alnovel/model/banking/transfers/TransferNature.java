package org.alnovel.model.banking.transfers;

/**
 * The kind of a transfer.
 */
public enum TransferNature {
    PAYMENT,
    INSTALLMENT,
    CHARGEBACK,
    IMPORT,
    TRANSFER_FEE,
    ACCOUNT_FEE,
    INITIAL_CREDIT
}
