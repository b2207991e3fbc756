package org.alnovel.model;

/**
 * Base class for the parameters of a search: the page to return, whether to count the total results, and the keywords
 */
public abstract class QueryParameters extends Bean {

    private static final long serialVersionUID = -5290446624063613412L;

    public static final BasicProperty<Integer, QueryParameters> PAGE_SIZE = new BasicProperty<>(QueryParameters.class, "pageSize",
            Integer.class, QueryParameters::getPageSize, QueryParameters::setPageSize);
    public static final BasicProperty<Integer, QueryParameters> CURRENT_PAGE = new BasicProperty<>(QueryParameters.class, "currentPage",
            Integer.class, QueryParameters::getCurrentPage, QueryParameters::setCurrentPage);
    public static final BasicProperty<String, QueryParameters> KEYWORDS = new BasicProperty<>(QueryParameters.class, "keywords",
            String.class, QueryParameters::getKeywords, QueryParameters::setKeywords);

    private Integer pageSize;
    private Integer currentPage;
    private boolean skipTotalCount;
    private boolean countOnly;
    private String keywords;

    /**
     * Returns the current page, starting at 0. Null means the first one.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the keywords to search for
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * Returns the maximum number of results per page. Null means the default.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    /**
     * Returns whether only the total count of results is needed, and no result itself
     */
    public boolean isCountOnly() {
        return countOnly;
    }

    /**
     * Returns whether the total count of results is not needed, only whether there is a next page
     */
    public boolean isSkipTotalCount() {
        return skipTotalCount;
    }

    /**
     * Sets that only the number of results is wanted
     */
    public void setCountOnly() {
        setCountOnly(true);
    }

    public void setCountOnly(final boolean countOnly) {
        this.countOnly = countOnly;
    }

    public void setCurrentPage(final Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setKeywords(final String keywords) {
        this.keywords = keywords;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSkipTotalCount(final boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

    /**
     * Sets that every result is wanted in a single page, the first one
     */
    public void setUnlimited() {
        setCurrentPage(0);
        setPageSize(Integer.MAX_VALUE);
    }
}
