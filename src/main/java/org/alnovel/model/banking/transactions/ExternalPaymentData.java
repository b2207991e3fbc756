package org.alnovel.model.banking.transactions;

/**
 * What is needed to view an external payment
 */
public class ExternalPaymentData extends TransactionData {

    private static final long serialVersionUID = 930036957L;
}
