package org.alnovel.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.alnovel.impl.access.SessionData;
import org.alnovel.model.RetryException;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Runs code as a given session, optionally in a transaction
 */
public interface InvokerHandler {

    /**
     * Returns the executor used for parallel transactions
     */
    ExecutorService getExecutorService();

    /**
     * Runs the callable as the given session, within the current transaction, if any
     */
    <T> T runAs(SessionData sessionData, Callable<T> callable);

    /**
     * Runs the callback as the given session in the current transaction when its level is enough, or in a new transaction when there is
     * none
     * @throws RetryException When the current transaction has a lower level, so it must be run again with the required level
     */
    <T> T runAsInCurrentOrNewTransaction(SessionData sessionData, TransactionLevel level, TransactionCallback<T> callback) throws RetryException;

    /**
     * Runs the callback as the given session in a new transaction, in another thread
     */
    <T> Future<T> runAsInParallelTransaction(SessionData sessionData, TransactionLevel transactionLevel, TransactionCallback<T> callback);

    /**
     * Runs the callback as the given session in a new transaction. There must be no current invocation context.
     */
    <T> T runAsInTransaction(SessionData sessionData, TransactionLevel transactionLevel, TransactionCallback<T> callback);

    /**
     * Converts the given error to the exception handled by the invokers
     */
    Throwable translateException(Throwable t);

}
