package org.alnovel.impl.utils.tasks;

/**
 * Runs tasks in background, once the current transaction is committed
 */
public interface BackgroundTaskHandler {

    /**
     * Schedules the task of the given type to run with the given context, after the current transaction is committed, in some cluster
     * node
     */
    void schedule(Class<? extends AbstractBackgroundTask> type, String context);

}
