package org.alnovel.utils;

import java.io.Serializable;
import java.util.List;

/**
 * A page of results: the items of the current page, plus either the total count of results or whether there is a next page
 */
public interface Page<T> extends Iterable<T>, Serializable {

    /**
     * Returns the current page, starting at 0
     */
    int getCurrentPage();

    /**
     * Returns the items in this page
     */
    List<T> getPageItems();

    /**
     * Returns the maximum number of items per page
     */
    int getPageSize();

    /**
     * Returns the total number of results, or null when it was not counted
     */
    Integer getTotalCount();

    /**
     * Returns whether there is a page after this one
     */
    boolean getHasNextPage();

    /**
     * Returns whether this page has no items
     */
    boolean isEmpty();

    /**
     * Returns the number of items in this page
     */
    int size();
}
