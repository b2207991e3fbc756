package org.alnovel.impl.utils.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * A polling task which processes entities in batches: while {@link #nextIds()} returns ids not yet processed in this run, each entity is
 * processed in its own read-write transaction, and then finished in another one, knowing whether the processing failed
 */
public abstract class EntityBatchPollingTask<E> extends AbstractPollingTask {

    private final Class<E> entityType;

    @Autowired
    @Lazy
    private ServiceInvokerHandler serviceInvokerHandler;

    public EntityBatchPollingTask(final Class<E> entityType) {
        this.entityType = entityType;
    }

    @Override
    protected void doRun() {
        final long start = System.currentTimeMillis();
        final SessionData system = SessionDataFactory.system();
        final Set<Long> processed = new HashSet<>();
        long count = 0;
        while (true) {
            final List<Long> ids = new ArrayList<>(invokerHandler.runAsInTransaction(system, TransactionLevel.READ_ONLY, status -> {
                try {
                    return nextIds();
                } catch (final RuntimeException | Error e) {
                    throw e;
                } catch (final Throwable t) {
                    throw new IllegalStateException(t);
                }
            }));
            // Entities still returned after being processed in this run are not processed again
            ids.removeAll(processed);
            if (ids.isEmpty()) {
                break;
            }
            for (final Long id : ids) {
                processed.add(id);
                Throwable error = null;
                try {
                    invokerHandler.runAsInTransaction(system, TransactionLevel.READ_WRITE, status -> {
                        final E entity = find(entityType, id);
                        try {
                            process(entity);
                        } catch (final RuntimeException | Error e) {
                            throw e;
                        } catch (final Throwable t) {
                            throw new IllegalStateException(t);
                        }
                        return null;
                    });
                    count++;
                } catch (final Throwable t) {
                    error = t instanceof IllegalStateException && t.getCause() != null ? t.getCause() : t;
                    handleError(system, id, error);
                }
                if (!shouldSkipFinish(id, error)) {
                    final Throwable processError = error;
                    try {
                        invokerHandler.runAsInTransaction(system, TransactionLevel.READ_WRITE, status -> {
                            try {
                                finish(find(entityType, id), processError);
                            } catch (final RuntimeException | Error e) {
                                throw e;
                            } catch (final Throwable t) {
                                throw new IllegalStateException(t);
                            }
                            return null;
                        });
                    } catch (final Throwable t) {
                        logTaskError(t);
                    }
                }
            }
        }
        logTaskSuccess(System.currentTimeMillis() - start, count);
    }

    /**
     * Finishes the processing of an entity, in a new transaction. The error is the one which failed the processing, or null.
     */
    protected void finish(final E entity, final Throwable error) throws Throwable {
    }

    /**
     * Creates an error log for a failed processing
     */
    protected void generateErrorLog(final Long networkId, final Throwable error) {
        serviceInvokerHandler.generateErrorLog(networkId, null, null, null, getName(), error);
    }

    /**
     * Returns whether processing errors of the given entity are logged
     */
    protected boolean logProcessingErrors(final E entity) {
        return true;
    }

    /**
     * Returns the ids of the next entities to process
     */
    protected abstract Collection<Long> nextIds() throws Throwable;

    /**
     * Processes an entity, in its own transaction
     */
    protected abstract void process(E entity) throws Throwable;

    /**
     * Returns whether {@link #finish(Object, Throwable)} is skipped for the given entity
     */
    protected boolean shouldSkipFinish(final Long id, final Throwable error) {
        return false;
    }

    private void handleError(final SessionData system, final Long id, final Throwable error) {
        final Object[] entityAndNetwork = invokerHandler.runAsInTransaction(system, TransactionLevel.READ_ONLY, status -> {
            final E entity = find(entityType, id);
            final Long networkId = entity instanceof NetworkedEntity && ((NetworkedEntity) entity).getNetwork() != null ? ((NetworkedEntity) entity).getNetwork().getId() : null;
            return new Object[] { logProcessingErrors(entity), networkId };
        });
        if (Boolean.TRUE.equals(entityAndNetwork[0])) {
            logTaskError(error);
        }
        generateErrorLog((Long) entityAndNetwork[1], error);
    }

}
