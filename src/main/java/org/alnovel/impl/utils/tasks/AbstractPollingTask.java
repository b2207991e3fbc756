package org.alnovel.impl.utils.tasks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvokerHandler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for polling tasks. By default a task first runs right after its period, and runs in a single cluster node at a time.
 * Results are written to the <code>org.alnovel.tasks</code> logger.
 */
public abstract class AbstractPollingTask extends BaseGlobalHandlerImpl implements PollingTask {

    private static final Logger TASKS = LogManager.getLogger("org.alnovel.tasks");

    @Autowired
    protected InvokerHandler invokerHandler;

    @Override
    public boolean isExclusiveInCluster() {
        return true;
    }

    /**
     * Runs the task, logging any error
     */
    @Override
    public final void run() {
        try {
            doRun();
        } catch (final Throwable t) {
            logTaskError(t);
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Performs the task
     */
    protected abstract void doRun();

    /**
     * Returns the seconds to wait after startup before the first run, or null when the task is not scheduled. Defaults to the period.
     */
    protected Integer getInitialSleepSeconds() {
        return getSleepSeconds();
    }

    /**
     * Returns the seconds to wait between runs: a minute, unless the task sets another period
     */
    protected int getSleepSeconds() {
        return 60;
    }

    /**
     * Logs an error of the task
     */
    protected void logTaskError(final Throwable error) {
        TASKS.error("Error running task " + getName(), error);
    }

    /**
     * Logs a successful run of the task
     */
    protected void logTaskSuccess(final long timeTaken, final long affectedRecords) {
        TASKS.info(new StringBuilder(getName()).append(": ").append(affectedRecords).append(" affected record(s) in ").append(timeTaken).append("ms").toString());
    }

}
