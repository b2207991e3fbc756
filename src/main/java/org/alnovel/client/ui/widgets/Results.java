package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.SearchHandler;
import org.alnovel.client.ui.listeners.RecordSelectedListener;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.Page;

/**
 * Base class for the components that show a list of records. Subclasses render the records into
 * {@link #resolveContainer()}. When the records are a {@link Page} of a search, links to the other
 * pages are shown, which search through the {@link SearchHandler}.
 */
public abstract class Results<T> extends Composite {

    protected List<T> records = new ArrayList<>();
    protected RecordSelectedListener<T> recordSelectedListener;
    protected SearchHandler searchHandler;
    private Page<T> page;
    private String noResultsText;
    private boolean suppressPagination;
    private FlowPanel pagination;

    /**
     * Removes the records
     */
    public void clear() {
        records = new ArrayList<>();
        page = null;
        final Panel container = resolveContainer();
        if (container != null) {
            container.clear();
        }
        if (pagination != null) {
            pagination.removeFromParent();
        }
    }

    /**
     * Returns the page of the last search, when the records came from one
     */
    public Page<T> getPage() {
        return page;
    }

    public List<T> getRecords() {
        return records;
    }

    public SearchHandler getSearchHandler() {
        return searchHandler;
    }

    public boolean isEmpty() {
        return records.isEmpty();
    }

    public boolean isSuppressPagination() {
        return suppressPagination;
    }

    /**
     * Shows a warning when the last search had more results than it returned, so an export of them
     * would not hold them all
     */
    public void notifyIfMaximumResultsExceeded() {
        if (page != null && page.getTotalCount() == null && page.getHasNextPage()) {
            Notification.warning(Translation.message(GeneralKeys.Ui.MAX_RESULTS_EXCEEDED));
        }
    }

    /**
     * Renders the current records again
     */
    public void refresh() {
        doRenderAll();
    }

    /**
     * Shows the given records. A {@link Page} also gives the pagination.
     */
    @SuppressWarnings("unchecked")
    public void render(final Iterable<? extends T> results) {
        page = results instanceof Page<?> ? (Page<T>) results : null;
        final List<T> list = new ArrayList<>();
        if (results != null) {
            for (final T record : results) {
                list.add(record);
            }
        }
        records = list;
        doRenderAll();
    }

    public void setNoResultsText(final String noResultsText) {
        this.noResultsText = noResultsText;
    }

    /**
     * Sets the listener notified when the user selects a record
     */
    @SuppressWarnings("unchecked")
    public void setRecordSelectedListener(final Consumer<T> listener) {
        if (listener == null || listener instanceof RecordSelectedListener) {
            recordSelectedListener = (RecordSelectedListener<T>) listener;
        } else {
            recordSelectedListener = listener::accept;
        }
    }

    public void setSearchHandler(final SearchHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    public void setSuppressPagination(final boolean suppressPagination) {
        this.suppressPagination = suppressPagination;
    }

    /**
     * Renders the records, which are not empty, into the container
     */
    protected abstract void doRender();

    /**
     * Shows that there are no records
     */
    protected void handleNoResults() {
        final Panel container = resolveContainer();
        if (container != null) {
            final Label label = new Label(noResultsText == null ? Translation.message(GeneralKeys.Ui.NO_RESULTS) : noResultsText);
            label.setStyleName("noResults");
            container.add(label);
        }
    }

    /**
     * Returns the panel the records are rendered into
     */
    protected abstract Panel resolveContainer();

    /**
     * Called before the records are rendered
     */
    protected void onBeforeRender() {
    }

    private void doRenderAll() {
        onBeforeRender();
        final Panel container = resolveContainer();
        if (container != null) {
            container.clear();
        }
        if (pagination != null) {
            pagination.removeFromParent();
        }
        if (records.isEmpty()) {
            handleNoResults();
        } else {
            doRender();
        }
        renderPagination(container);
    }

    private void renderPagination(final Panel container) {
        if (suppressPagination || page == null || searchHandler == null || container == null) {
            return;
        }
        final int current = page.getCurrentPage();
        final int pageSize = page.getPageSize();
        final Integer total = page.getTotalCount();
        final int pages = total == null || pageSize <= 0 ? -1 : (total + pageSize - 1) / pageSize;
        final boolean hasPrevious = current > 0;
        final boolean hasNext = pages < 0 ? page.getHasNextPage() : current < pages - 1;
        if (!hasPrevious && !hasNext) {
            return;
        }
        pagination = new FlowPanel();
        pagination.setStyleName("pagination");
        if (hasPrevious) {
            pagination.add(pageLink("\u2039", current - 1, pageSize));
        }
        if (pages > 0) {
            // Show the pages around the current one
            final int from = Math.max(0, current - 4);
            final int to = Math.min(pages - 1, current + 4);
            for (int i = from; i <= to; i++) {
                final Label link = pageLink(String.valueOf(i + 1), i, pageSize);
                if (i == current) {
                    link.addStyleDependentName("current");
                }
                pagination.add(link);
            }
        }
        if (hasNext) {
            pagination.add(pageLink("\u203a", current + 1, pageSize));
        }
        container.add(pagination);
    }

    private Label pageLink(final String text, final int pageNumber, final int pageSize) {
        final Label link = new Label(text);
        link.setStylePrimaryName("paginationLink");
        link.addClickHandler(event -> searchHandler.search(pageNumber, pageSize));
        return link;
    }
}
