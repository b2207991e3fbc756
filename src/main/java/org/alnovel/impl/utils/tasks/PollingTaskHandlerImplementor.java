package org.alnovel.impl.utils.tasks;

import java.util.Date;

/**
 * Internal methods of the {@link PollingTaskHandler}, used by the cluster handler
 */
public interface PollingTaskHandlerImplementor extends PollingTaskHandler {

    /**
     * Runs the given task now, scheduling its next run after it
     */
    void awakeNow(PollingTask task);

    /**
     * Returns the task of the given type
     */
    PollingTask getTask(Class<? extends PollingTask> type);

    /**
     * Schedules the next run of the task of the given type to the given date
     */
    void reschedule(Class<? extends PollingTask> type, Date nextExecution);

}
