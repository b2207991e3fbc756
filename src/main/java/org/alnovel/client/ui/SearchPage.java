package org.alnovel.client.ui;

import java.util.List;

import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.QueryParameters;

/**
 * A page with search filters, bound to a query, and the results of the search. Each change of the
 * filters searches again, from the first page.
 */
public abstract class SearchPage<Q extends QueryParameters, T> extends Page {

    /**
     * Searches again after an operation
     */
    protected RpcCallback<Void> updateCallback = result -> update();

    /**
     * Searches again after a record was removed
     */
    protected RpcCallback<T> afterRemoveCallback = result -> update();

    private SearchFiltersForm<Q> filters;
    protected Results<T> results;
    private ResultsWrapper resultsWrapper;
    private SearchHandler searchHandler = new SearchHandler() {
        @Override
        protected void doSearch(final Integer page, final Integer pageSize) {
            SearchPage.this.search(page, pageSize);
        }
    };

    public SearchFiltersForm<Q> getFilters() {
        return filters;
    }

    /**
     * Returns the query of the filters
     */
    public Q getQuery() {
        return filters == null ? null : filters.getModel();
    }

    public Results<T> getResults() {
        return results;
    }

    public ResultsWrapper getResultsWrapper() {
        return resultsWrapper;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        update();
    }

    /**
     * Returns whether the search runs as soon as the results are set
     */
    protected boolean shouldInitiallyUpdate() {
        return true;
    }

    /**
     * Searches again the current page of results
     */
    public void update() {
        if (results != null) {
            searchHandler.refresh();
        }
    }

    /**
     * Adapts a callback of records to one of a list
     */
    protected RpcCallback<List<T>> asListCallback(final RpcCallback<Iterable<T>> callback) {
        return RpcCallback.callback(callback::onSuccess, callback::onFailure);
    }

    /**
     * Adapts a callback of records to one of a page of records
     */
    protected RpcCallback<org.alnovel.utils.Page<T>> asPageCallback(final RpcCallback<Iterable<T>> callback) {
        return RpcCallback.callback(callback::onSuccess, callback::onFailure);
    }

    /**
     * Sets the search filters, adding them to the page
     */
    protected void initFilters(final SearchFiltersForm<Q> filters) {
        this.filters = filters;
        filters.setSearchHandler(searchHandler);
        if (resultsWrapper != null && resultsWrapper.getParent() != null) {
            // The filters are kept above the results
            resultsWrapper.removeFromParent();
            add(new FormContainer(filters));
            add(resultsWrapper);
        } else {
            add(new FormContainer(filters));
        }
    }

    /**
     * Sets the results component, adding it to the page and searching, unless told otherwise
     */
    protected void initResults(final Results<T> results) {
        this.results = results;
        results.setSearchHandler(searchHandler);
        resultsWrapper = new ResultsWrapper(results);
        add(resultsWrapper);
        if (shouldInitiallyUpdate()) {
            searchHandler.search(0);
        }
    }

    /**
     * Called after the results of a search are shown
     */
    protected void onAfterSearch(final Iterable<T> results) {
    }

    /**
     * Searches the records matching the query
     */
    protected abstract void onSearch(Q query, RpcCallback<Iterable<T>> callback);

    @Override
    protected void resetContainer() {
        super.resetContainer();
        filters = null;
        results = null;
        resultsWrapper = null;
    }

    private void search(final Integer page, final Integer pageSize) {
        final Q query = getQuery();
        if (query != null) {
            if (page != null) {
                query.setCurrentPage(page);
            }
            if (pageSize != null) {
                query.setPageSize(pageSize);
            }
        }
        final Results<T> target = results;
        onSearch(query, RpcCallback.callback(list -> {
            if (target == results && target != null) {
                target.render(list);
                onAfterSearch(list);
            }
        }));
    }
}
