package org.alnovel.impl.utils.tasks;

/**
 * Internal methods of the {@link BackgroundTaskHandler}, used by the cluster handler
 */
public interface BackgroundTaskHandlerImplementor extends BackgroundTaskHandler {

    /**
     * Runs the scheduled background task with the given id, if it is still pending
     */
    void execute(Long id);

}
