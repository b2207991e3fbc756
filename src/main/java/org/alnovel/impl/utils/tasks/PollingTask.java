package org.alnovel.impl.utils.tasks;

/**
 * A task which runs periodically
 */
public interface PollingTask extends Runnable {

    /**
     * Returns the name of the task, used in logs
     */
    String getName();

    /**
     * Returns whether only a single cluster node runs the task at a time
     */
    boolean isExclusiveInCluster();

}
