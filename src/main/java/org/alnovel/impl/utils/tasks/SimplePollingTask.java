package org.alnovel.impl.utils.tasks;

import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.model.utils.TransactionLevel;

/**
 * A polling task whose work is done by {@link #execute()}, as system, by default in a read-write transaction
 */
public abstract class SimplePollingTask extends AbstractPollingTask {

    @Override
    protected void doRun() {
        final long start = System.currentTimeMillis();
        final long affected;
        if (isRunInTransaction()) {
            affected = invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
                try {
                    return execute();
                } catch (final RuntimeException | Error e) {
                    throw e;
                } catch (final Throwable t) {
                    throw new IllegalStateException(t);
                }
            });
        } else {
            affected = invokerHandler.runAs(SessionDataFactory.system(), () -> {
                try {
                    return execute();
                } catch (final Exception | Error e) {
                    throw e;
                } catch (final Throwable t) {
                    throw new IllegalStateException(t);
                }
            });
        }
        logTaskSuccess(System.currentTimeMillis() - start, affected);
    }

    /**
     * Performs the work, returning the number of affected records
     */
    protected abstract long execute() throws Throwable;

    /**
     * Returns whether {@link #execute()} runs in a read-write transaction
     */
    protected boolean isRunInTransaction() {
        return true;
    }

}
