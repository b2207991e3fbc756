package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;

/**
 * A page listing records, with no search filters. The records come from {@link #onSearch(RpcCallback)},
 * called when the results are set and on each update.
 */
public abstract class ListPage<T> extends Page {

    /**
     * Updates the list after an operation
     */
    protected RpcCallback<Void> updateCallback = result -> update();

    /**
     * Updates the list after a record was removed
     */
    protected RpcCallback<T> afterRemoveCallback = result -> update();

    private ActionPanel actions;
    private Results<T> results;
    private ResultsWrapper resultsWrapper;

    /**
     * Adds an action button which runs the given action
     */
    public ActionButton addAction(final String label, final Runnable action) {
        final ActionButton button = new ActionButton(label);
        button.addClickHandler(event -> action.run());
        addAction(button);
        return button;
    }

    /**
     * Adds an action above the list
     */
    public void addAction(final Widget widget) {
        addAction(widget, ActionPanel.Position.RIGHT);
    }

    public void addAction(final Widget widget, final ActionPanel.Position position) {
        if (actions == null) {
            actions = new ActionPanel();
            insertActions(actions);
        }
        actions.add(widget, position);
    }

    public Results<T> getResults() {
        return results;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        update();
    }

    /**
     * Returns whether the records are searched as soon as the results are set
     */
    protected boolean shouldInitiallyUpdate() {
        return true;
    }

    /**
     * Searches the records again, rendering them in the results
     */
    public void update() {
        if (results != null) {
            onSearch(RpcCallback.callback(list -> results.render(list)));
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
     * Sets the results component, adding it to the page
     */
    protected void initResults(final Results<T> results) {
        this.results = results;
        resultsWrapper = new ResultsWrapper(results);
        add(resultsWrapper);
        if (shouldInitiallyUpdate()) {
            update();
        }
    }

    /**
     * Searches the records
     */
    protected abstract void onSearch(RpcCallback<Iterable<T>> callback);

    @Override
    protected void resetContainer() {
        super.resetContainer();
        actions = null;
        results = null;
        resultsWrapper = null;
    }

    private void insertActions(final ActionPanel actions) {
        // The actions are kept above the results
        if (resultsWrapper != null && resultsWrapper.getParent() != null) {
            resultsWrapper.removeFromParent();
            add(actions);
            add(resultsWrapper);
        } else {
            add(actions);
        }
    }
}
