package org.alnovel.client.ui;

/**
 * Performs the search of a results component: for the first page, another page, or again for the
 * current page
 */
public abstract class SearchHandler {

    private Integer currentPage;
    private Integer pageSize;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Searches again the current page
     */
    public void refresh() {
        doSearch(currentPage, pageSize);
    }

    /**
     * Searches the given page, keeping the page size
     */
    public void search(final Integer page) {
        search(page, pageSize);
    }

    /**
     * Searches the given page with the given page size. A null value keeps the query's own.
     */
    public void search(final Integer page, final Integer pageSize) {
        this.currentPage = page;
        this.pageSize = pageSize;
        doSearch(page, pageSize);
    }

    protected abstract void doSearch(Integer page, Integer pageSize);
}
