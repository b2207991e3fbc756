package org.alnovel.model.banking.transactions;

/**
 * What is needed to view a chargeback
 */
public class ChargebackData extends TransactionData {

    private static final long serialVersionUID = -1127182228L;
}
