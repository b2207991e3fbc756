package org.alnovel.impl.utils.persistence;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Used while processing a batch of entities: the persistence context is flushed every {@link #BATCH_SIZE} processed items, and once more
 * when closed, so the pending changes are written as the batch goes
 */
public class CacheFlusher implements AutoCloseable {

    public static final int BATCH_SIZE = 50;

    private final InvocationContext context;
    private int count;

    public CacheFlusher(final InvocationContext context) {
        this.context = context;
    }

    @Override
    public void close() {
        if (count % BATCH_SIZE != 0) {
            doFlush();
        }
    }

    /**
     * Notifies that an item was processed, flushing when a batch is complete
     */
    public void flush() {
        count++;
        if (count % BATCH_SIZE == 0) {
            doFlush();
        }
    }

    private void doFlush() {
        if (context.getTransactionLevel() == TransactionLevel.READ_WRITE) {
            context.getEntityManager().flush();
        }
    }

}
