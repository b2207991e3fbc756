package org.alnovel.model.banking.transactions;

/**
 * A detailed view of a chargeback
 */
public class ChargebackVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 4868990503L;
}
