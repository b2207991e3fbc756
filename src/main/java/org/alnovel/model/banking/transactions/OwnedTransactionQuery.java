package org.alnovel.model.banking.transactions;

/**
 * Parameters to search the transactions of an owner
 */
public class OwnedTransactionQuery extends TransactionQuery {

    private static final long serialVersionUID = 291634587L;
}
