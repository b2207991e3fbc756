/*
 * Drains the queue of EntityToIndex rows for one search index in batches. Each batch selects up to
 * 200 pending entity ids, passes them to SearchHandler.performIndex, deletes the rows that
 * succeeded and marks the failed ones. Subclasses only supply entitySearchHandler, whose indexName
 * picks the rows. execute repeats batches, each in its own read-write transaction under the system
 * session, until a batch finds no ids. A failed row is retried once about 10 seconds later and is
 * then parked with its error.
 */
package org.alnovel.impl.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.alnovel.entities.utils.EntityToIndex;
import org.alnovel.entities.utils.QEntityToIndex;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for background polling tasks that index entities to the search engine
 */
public abstract class BaseEntityIndexingPollingTask extends SimplePollingTask {

    protected static QEntityToIndex $ = QEntityToIndex.entityToIndex;

    @Autowired
    protected SearchHandler searchHandler;

    /**
     * Returns false only when no ids are pending, which ends the loop in execute; affected grows
     * by the size of the returned list, so a null or empty result adds nothing.
     */
    public boolean doExecute(AtomicLong affected) {
        final List<Long> entityIds = this.idsToIndex();
        if (entityIds.isEmpty()) {
            return false;
        }

        // Index the entities
        List<String> result = searchHandler.performIndex(indexName(), entityIds);

        // Analyze the results
        processResult(entityIds, result);
        if (affected != null && result != null && !result.isEmpty()) {
            affected.addAndGet(result.size());
        }

        return true;
    }

    @Override
    public String getName() {
        return "Entity indexing for " + indexName();
    }

    protected abstract EntitySearchHandler<?, ?, ?> entitySearchHandler();

    @Override
    protected long execute() throws Throwable {
        final MutableBoolean hasMore = new MutableBoolean(true);
        final AtomicLong affected = new AtomicLong();
        // The loop ends because every processed row is deleted, given a future retryAfter or given
        // an error, and each of these drops it from idsToIndex's filter. MutableBoolean holds the
        // flag because the lambda cannot assign a local.
        while (hasMore.booleanValue()) {
            invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
                hasMore.setValue(doExecute(affected));
                return null;
            });
        }
        return affected.longValue();
    }

    @Override
    protected Integer getInitialSleepSeconds() {
        // Random start delay of 0 to 9 seconds, since the int cast truncates a value below 10.
        return indexName() == null ? null : (int) (Math.random() * 10);
    }

    @Override
    protected int getSleepSeconds() {
        return 15 * 60; // 15 minutes
    }

    @Override
    protected boolean isRunInTransaction() {
        // execute opens one transaction per batch itself.
        return false;
    }

    /**
     * With no index name, nothing is polled. Otherwise takes up to 200 ids for this index with no
     * stored error whose retry time is unset or already past.
     */
    private List<Long> idsToIndex() {
        if (indexName() == null) {
            return Collections.<Long> emptyList();
        } else {
            return rawEntityManagerHandler.from($).select($.entityId).where($.index.eq(indexName()), $.error.isNull(), $.retryAfter.isNull().or($.retryAfter.past())).limit(200).fetch();
        }
    }

    private String indexName() {
        EntitySearchHandler<?, ?, ?> entitySearchHandler = entitySearchHandler();
        return entitySearchHandler.indexName();
    }

    /**
     * A null or empty result counts every id as a success; otherwise entry i is the error for
     * entityIds.get(i), so a non-empty result must be at least as long as the id list. Example:
     * ids [5, 8] and result [null, "timeout"]: row 5 is deleted, and row 8 gets retryAfter now
     * plus 10 seconds if it had none, else stores the error and clears retryAfter.
     */
    private void processResult(final List<Long> entityIds, final List<String> result) {
        int size = entityIds.size();
        List<Long> successIds = new ArrayList<Long>(entityIds.size());
        for (int i = 0; i < size; i++) {
            Long entityId = entityIds.get(i);
            String error = CollectionHelper.isEmpty(result) ? null : StringHelper.trimToNull(result.get(i));
            if (error == null) {
                successIds.add(entityId);
            } else {
                EntityToIndex e2i = rawEntityManagerHandler.from($).where($.index.eq(indexName()), $.entityId.eq(entityId)).singleResult($);
                if (e2i != null) {
                    if (e2i.getRetryAfter() == null) {
                        e2i.setRetryAfter(DateHelper.add(new Date(), TimeField.SECONDS, 10));
                    } else {
                        e2i.setError(error);
                        e2i.setRetryAfter(null);
                    }
                }
            }
        }
        if (!successIds.isEmpty()) {
            rawEntityManagerHandler.delete($).where($.index.eq(indexName()), $.entityId.in(successIds)).execute();
        }
    }
}
