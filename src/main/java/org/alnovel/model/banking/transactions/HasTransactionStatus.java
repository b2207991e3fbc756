package org.alnovel.model.banking.transactions;

/**
 * A transaction which has a status of its own, such as a payment request or a ticket
 *
 * @param <S> The type of the statuses
 */
public interface HasTransactionStatus<S extends TransactionStatus> {

    S getStatus();

    void setStatus(S status);
}
