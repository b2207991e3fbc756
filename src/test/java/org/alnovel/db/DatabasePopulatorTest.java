package org.alnovel.db;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * A thread populates the database only until the transaction of the populator ends, so what it does afterwards is logged again
 */
public class DatabasePopulatorTest {

    @Test
    public void populatingEndsWithTheTransaction() {
        TransactionSynchronizationManager.initSynchronization();
        try {
            DatabasePopulator.inPopulator();
            assertTrue(DatabasePopulator.isInPopulator());
            TransactionSynchronizationManager.getSynchronizations().forEach(s -> s.afterCompletion(TransactionSynchronization.STATUS_COMMITTED));
        } finally {
            TransactionSynchronizationManager.clearSynchronization();
        }
        assertFalse(DatabasePopulator.isInPopulator());
    }
}
