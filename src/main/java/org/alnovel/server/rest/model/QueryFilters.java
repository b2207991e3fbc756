/*
 * Paging input of a search with value equality over its three fields.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The page of a search
 */
public class QueryFilters implements RestModel {

    private Integer page;
    private Integer pageSize;
    private Boolean skipTotalCount;

    public Integer getPage() {
        return page;
    }

    public void setPage(final Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    public void setSkipTotalCount(final Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

    /**
     * Compares page, pageSize and skipTotalCount with Objects.equals, so two nulls count as equal;
     * e.g. page 0 with pageSize and skipTotalCount unset equals another object with the same
     * values. The instanceof check also admits subclasses.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QueryFilters)) {
            return false;
        }
        final QueryFilters other = (QueryFilters) o;
        return Objects.equals(page, other.page) && Objects.equals(pageSize, other.pageSize) && Objects.equals(skipTotalCount, other.skipTotalCount);
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(page, pageSize, skipTotalCount);
    }
}
