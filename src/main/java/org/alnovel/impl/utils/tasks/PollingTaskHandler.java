package org.alnovel.impl.utils.tasks;

/**
 * Runs the polling tasks
 */
public interface PollingTaskHandler {

    /**
     * Schedules the task of the given type to run as soon as the current transaction is committed, in all cluster nodes, instead of
     * waiting for its next run
     */
    void scheduleAwake(Class<? extends PollingTask> type);

}
