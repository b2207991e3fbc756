package org.alnovel.model.banking.transactions;

/**
 * What the details of a transaction or transfer show
 */
public interface IBasicTransData {

    TransactionDetailedVO getTransaction();
}
