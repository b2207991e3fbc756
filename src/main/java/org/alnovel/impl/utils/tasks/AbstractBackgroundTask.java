package org.alnovel.impl.utils.tasks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A task which runs once in background, with a context text given when it is scheduled. Instances are created and autowired for each
 * run, outside any transaction. Results are written to the <code>org.alnovel.tasks</code> logger.
 */
public abstract class AbstractBackgroundTask {

    private static final Logger TASKS = LogManager.getLogger("org.alnovel.tasks");

    @Autowired
    protected InvokerHandler invokerHandler;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * Runs the task with the given context, logging the result
     */
    public final void execute(final String context) {
        final long start = System.currentTimeMillis();
        try {
            final long affected = doExecute(context);
            TASKS.info(new StringBuilder(getName()).append(": ").append(affected).append(" affected record(s) in ").append(System.currentTimeMillis() - start)
                    .append("ms").toString());
        } catch (final RuntimeException e) {
            TASKS.error("Error running background task " + getName(), e);
            throw e;
        }
    }

    /**
     * Returns the name of the task, used in logs
     */
    public abstract String getName();

    /**
     * Performs the task, returning the number of affected records
     */
    protected abstract long doExecute(String context);

}
