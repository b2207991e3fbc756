package org.alnovel.client.ui;

import java.util.List;

import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.utils.Page;

/**
 * A tab listing records, searched by {@link #onSearch(RpcCallback)}
 */
public abstract class ListPageTab<T> extends PageTab {

    /**
     * Updates the list after an operation
     */
    protected RpcCallback<Void> updateCallback = result -> update();

    private Results<T> results;

    public ListPageTab(final String id) {
        super(id);
    }

    public Results<T> getResults() {
        return results;
    }

    /**
     * Searches the records again
     */
    public void update() {
        if (results != null) {
            onSearch(RpcCallback.callback(list -> results.render(list)));
        }
    }

    @Override
    protected void afterInitialize() {
        if (shouldInitiallyUpdate()) {
            update();
        }
    }

    protected RpcCallback<List<T>> asListCallback(final RpcCallback<Iterable<T>> callback) {
        return RpcCallback.callback(callback::onSuccess, callback::onFailure);
    }

    protected RpcCallback<Page<T>> asPageCallback(final RpcCallback<Iterable<T>> callback) {
        return RpcCallback.callback(callback::onSuccess, callback::onFailure);
    }

    /**
     * Sets the results component, adding it to the tab
     */
    protected void initResults(final Results<T> results) {
        this.results = results;
        add(new ResultsWrapper(results));
    }

    /**
     * Searches the records
     */
    protected abstract void onSearch(RpcCallback<Iterable<T>> callback);

    /**
     * Returns whether the records are searched when the tab is first shown
     */
    protected boolean shouldInitiallyUpdate() {
        return true;
    }
}
