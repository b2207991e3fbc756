/*
 * Callback that turns one search hit into entries of a results list, with a postProcess hook over
 * the whole list that does nothing by default.
 */
package org.alnovel.impl.search.elasticsearch;

import java.util.List;

import org.alnovel.model.QueryParameters;
import org.elasticsearch.search.SearchHit;

@FunctionalInterface
public interface ResultsCollector<Q extends QueryParameters, T> {
    void collect(Q params, List<T> results, SearchHit hit);

    default void postProcess(final Q params, final List<T> results) {
        // Nothing to do
    }

}
