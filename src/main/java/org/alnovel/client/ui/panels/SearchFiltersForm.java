package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.Timer;

import org.alnovel.client.ui.SearchHandler;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.model.QueryParameters;

/**
 * The filters of a search page, bound to the query. Each change of a filter updates the search
 * results.
 */
public class SearchFiltersForm<Q extends QueryParameters> extends Form<Q> {

    private static final int UPDATE_DELAY = 300;

    private SearchHandler searchHandler;
    private Timer updateTimer;

    public SearchFiltersForm(final int columns, final Q query) {
        super(query);
        this.columns = Math.max(1, columns);
        addStyleDependentName("searchFilters");
        monitorFields();
    }

    public SearchHandler getSearchHandler() {
        return searchHandler;
    }

    /**
     * Sets the handler which performs the search when the filters change
     */
    public void setSearchHandler(final SearchHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    /**
     * Searches again, from the first page, with the current filters
     */
    public void updateSearchResults() {
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        if (searchHandler != null) {
            searchHandler.search(0);
        }
    }

    @Override
    protected void add(final WidgetData data) {
        super.add(data);
        if (data instanceof FieldWidgetData) {
            final Field<?> field = ((FieldWidgetData) data).getField();
            field.addChangeHandler(event -> scheduleUpdate());
        }
    }

    /**
     * Updates the results shortly, so several changes in a row give a single search
     */
    private void scheduleUpdate() {
        if (updateTimer == null) {
            updateTimer = new Timer() {
                @Override
                public void run() {
                    updateSearchResults();
                }
            };
        }
        updateTimer.cancel();
        updateTimer.schedule(UPDATE_DELAY);
    }
}
