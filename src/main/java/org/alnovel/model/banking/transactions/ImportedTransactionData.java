package org.alnovel.model.banking.transactions;

/**
 * What is needed to view an imported payment
 */
public class ImportedTransactionData extends TransactionData {

    private static final long serialVersionUID = 1931178929L;
}
