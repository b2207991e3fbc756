package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.model.QueryParameters;
import org.alnovel.utils.Page;

/**
 * Handler for searching a single entity type
 * @param <Q> The type of parameters
 * @param <R> The type of the results
 */
public interface EntitySearchHandler<E extends NetworkedEntity, Q extends QueryParameters, R> {

    /**
     * Indexes the specified entity
     */
    void index(E entity);

    /**
     * Returns the index name
     */
    String indexName();

    /**
     * Iterates over the entities matching the query
     */
    CloseableIterator<E> iterateEntities(Q query);

    /**
     * Iterates over the ids of the entities matching the query
     */
    CloseableIterator<Long> iterateIds(Q query);

    /**
     * Reindexes the entities handled by this handler
     * @return The number of affected entities
     */
    long reindex();

    /**
     * Searches the entities
     */
    Page<R> search(Q query);

}
