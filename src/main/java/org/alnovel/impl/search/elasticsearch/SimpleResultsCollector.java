/*
 * A ResultsCollector that maps each hit through a single function and appends the result, skipping
 * hits for which the function returns null; postProcess keeps the no-op default.
 */
package org.alnovel.impl.search.elasticsearch;

import java.util.List;
import java.util.function.Function;

import org.alnovel.model.QueryParameters;
import org.elasticsearch.search.SearchHit;

public class SimpleResultsCollector<Q extends QueryParameters, T> implements ResultsCollector<Q, T> {

    private final Function<SearchHit, T> transformer;

    /**
     * A factory that lets callers infer both type parameters, for example when passing a method
     * reference.
     */
    public static <Q extends QueryParameters, T> SimpleResultsCollector<Q, T> of(final Function<SearchHit, T> transformer) {
        return new SimpleResultsCollector<>(transformer);
    }

    public SimpleResultsCollector(final Function<SearchHit, T> transformer) {
        this.transformer = transformer;
    }

    @Override
    public void collect(final Q params, final List<T> results, final SearchHit hit) {
        final T result = transformer.apply(hit);
        if (result != null) {
            results.add(result);
        }
    }

}
