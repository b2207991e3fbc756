/*
 * Stores each scheduled background task in cluster shared storage under a random id, as its class
 * name and context joined by a newline. It then asks the cluster handler to run that id, either at
 * once or after the current transaction commits. A rollback deletes the entry instead. execute
 * reads the entry back, deletes it, rebuilds the task from its class name with autowiring, and
 * runs it.
 */
package org.alnovel.impl.utils.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.cluster.SharedStorageType;
import org.alnovel.server.utils.ClassHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Keeps the scheduled background tasks in the shared storage, so any cluster node can run them. Tasks scheduled in a transaction are
 * handed to the cluster once it is committed.
 */
@Component
public class BackgroundTaskHandlerImpl implements BackgroundTaskHandlerImplementor {

    private static final Logger LOG = LogManager.getLogger(BackgroundTaskHandlerImpl.class);

    /**
     * Separates, in the stored value, the task class name from the context
     */
    private static final char SEPARATOR = '\n';

    @Autowired
    @Lazy
    private ClusterHandler clusterHandler;
    @Autowired
    private BeanHandler beanHandler;

    @Override
    @SuppressWarnings("unchecked")
    public void execute(final Long id) {
        final SharedStorage<Long, String> storage = storage();
        final String value = storage.get(id);
        if (value == null) {
            // Already run, by this or another node
            return;
        }
        // The entry is removed before the task runs, so a later execute for the same id returns at
        // once, even if this run throws.
        storage.remove(id);
        // Splits at the first newline, since class names hold none, so the context may contain
        // newlines: "a.B\nx\ny" gives class "a.B" and context "x\ny".
        final int index = value.indexOf(SEPARATOR);
        final String className = value.substring(0, index);
        final String context = value.substring(index + 1);
        final AbstractBackgroundTask task;
        try {
            task = beanHandler.autowire(ClassHelper.instantiate((Class<? extends AbstractBackgroundTask>) Class.forName(className)));
        } catch (final ClassNotFoundException e) {
            LOG.error("Invalid background task type: " + className, e);
            return;
        }
        task.execute(context);
    }

    @Override
    public void schedule(final Class<? extends AbstractBackgroundTask> type, final String context) {
        // Masking the sign bit keeps the id zero or positive.
        final Long id = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        storage().set(id, type.getName() + SEPARATOR + (context == null ? "" : context));
        final List<Long> ids = new ArrayList<>();
        ids.add(id);
        final InvocationContext invocationContext = InvocationContext.get();
        if (invocationContext != null && invocationContext.getTransactionLevel() != null) {
            // The entry is already stored, so a rollback must delete it, or it would stay pending.
            invocationContext.addCommitListener(false, () -> clusterHandler.runBackgroundTasks(ids));
            invocationContext.addRollbackListener(false, () -> storage().remove(id));
        } else {
            clusterHandler.runBackgroundTasks(ids);
        }
    }

    private SharedStorage<Long, String> storage() {
        return clusterHandler.getSharedStorage(SharedStorageType.BACKGROUND_TASKS);
    }

}
