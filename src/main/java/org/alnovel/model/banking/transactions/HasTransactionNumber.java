package org.alnovel.model.banking.transactions;

/**
 * Has a transaction number
 */
public interface HasTransactionNumber {

    String getTransactionNumber();
}
