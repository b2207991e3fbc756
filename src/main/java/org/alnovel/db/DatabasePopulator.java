package org.alnovel.db;

import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Fills a new database with data. While a populator runs in a thread, {@link #isInPopulator()} is true in it.
 */
public interface DatabasePopulator {

    /**
     * Holds whether the current thread is populating the database
     */
    final class State {
        private static final ThreadLocal<Boolean> IN_POPULATOR = new ThreadLocal<>();

        private State() {
        }
    }

    /**
     * Marks the current thread as populating the database, until the end of the transaction in which the populator runs
     */
    static void inPopulator() {
        State.IN_POPULATOR.set(Boolean.TRUE);
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                @Override
                public void afterCompletion(final int status) {
                    State.IN_POPULATOR.remove();
                }
            });
        }
    }

    /**
     * Returns whether the current thread is populating the database
     */
    static boolean isInPopulator() {
        return Boolean.TRUE.equals(State.IN_POPULATOR.get());
    }

    /**
     * Returns the name of the data this populator creates
     */
    String getDisplayName();

    /**
     * Creates the data
     */
    void populate();

}
