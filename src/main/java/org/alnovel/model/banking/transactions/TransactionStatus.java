package org.alnovel.model.banking.transactions;

/**
 * The status of a transaction which has one, implemented by the status enum of each such nature
 */
public interface TransactionStatus {

    String name();
}
