/*
 * Drains a bulk action whose id is passed as the task context, calling processNext until it
 * returns false. It then marks the action finished in a new read-write transaction run as the
 * system session, and returns how many calls returned true.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BulkAction;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handles a background task to process a {@link BulkAction}
 * 
 */
public class BulkActionProcessingBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private BulkActionServiceLocal bulkActionService;

    @Override
    public String getName() {
        return "Bulk action processing";
    }

    @Override
    protected long doExecute(final String context) {
        // The context must be a decimal long; anything else throws NumberFormatException.
        final long id = Long.parseLong(context);
        long results = 0;
        boolean done;
        do {
            done = bulkActionService.processNext(id);
            if (done) {
                results++;
            }
        } while (done);
        // Runs even when no item was processed, so the action is always marked finished.
        invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, transactionStatus -> {
            BulkAction bulkAction = rawEntityManagerHandler.find(BulkAction.class, id);
            bulkActionService.markFinished(bulkAction);
            return null;
        });
        return results;
    }

}
