/*
 * Holds one page of query results: the items, the page size, a zero-based current page, an
 * optional total count and a next-page flag. The factories either take a total count and work out
 * the flag from it, or take the flag alone and leave the count null. transformed copies every
 * count of another page and maps its items. The items list is kept non-null by the constructor and
 * by getPageItems, and size, isEmpty and iterator all read through getPageItems.
 */
package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

/**
 * The default {@link Page} implementation
 */
public class PageImpl<T> implements Page<T> {

    private static final long serialVersionUID = 4219574813275466541L;

    /**
     * Returns an empty page
     */
    public static <T> Page<T> empty() {
        return empty(0, 0);
    }

    /**
     * Returns an empty page with the given page size and current page
     */
    public static <T> Page<T> empty(final int pageSize, final int currentPage) {
        // The total is 0 rather than null, so an empty page still counts as counted.
        return new PageImpl<>(Collections.<T> emptyList(), pageSize, currentPage, 0, false);
    }

    /**
     * Returns a page whose results have a total count
     */
    public static <T> Page<T> withTotalCount(final List<T> pageItems, final Integer totalCount, final int pageSize, final int currentPage) {
        // With pageSize 10 and total 25, page 1 ends at item 20, which is below 25, so there is a
        // next page. Page 2 ends at 30, so there is none. A null total always gives false.
        final boolean hasNextPage = totalCount != null && (currentPage + 1) * pageSize < totalCount;
        return new PageImpl<>(pageItems, pageSize, currentPage, totalCount, hasNextPage);
    }

    /**
     * Returns a page whose results were not counted, only whether there is a next page
     */
    public static <T> Page<T> withNextPage(final List<T> pageItems, final int pageSize, final int currentPage, final boolean hasNextPage) {
        return new PageImpl<>(pageItems, pageSize, currentPage, null, hasNextPage);
    }

    /**
     * Returns a page with the same counts as the given one, whose items are transformed by the given function
     */
    public static <F, T> Page<T> transformed(final Page<F> page, final Function<? super F, ? extends T> transformer) {
        // A null page becomes a zero-size page 0, not null.
        if (page == null) {
            return empty();
        }
        // The list is presized to the item count, and each item is mapped in iteration order.
        final List<T> items = new ArrayList<>(page.size());
        for (final F item : page) {
            items.add(transformer.apply(item));
        }
        return new PageImpl<>(items, page.getPageSize(), page.getCurrentPage(), page.getTotalCount(), page.getHasNextPage());
    }

    private List<T> pageItems;
    private int pageSize;
    private int currentPage;
    /**
     * Null means the results were not counted, and only hasNextPage tells whether more exist.
     */
    private Integer totalCount;
    private boolean hasNextPage;

    /**
     * Leaves pageItems null until getPageItems first fills it.
     */
    public PageImpl() {
    }

    public PageImpl(final List<T> pageItems, final int pageSize, final int currentPage, final Integer totalCount, final boolean hasNextPage) {
        this.pageItems = pageItems == null ? new ArrayList<>() : pageItems;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
        this.hasNextPage = hasNextPage;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public boolean getHasNextPage() {
        return hasNextPage;
    }

    @Override
    public List<T> getPageItems() {
        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        return pageItems;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Integer getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean isEmpty() {
        return getPageItems().isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return getPageItems().iterator();
    }

    @Override
    public int size() {
        return getPageItems().size();
    }

    @Override
    public String toString() {
        // An uncounted page prints its total as "null".
        return "Page " + currentPage + " (" + size() + " items, page size " + pageSize + ", total " + totalCount + ")";
    }
}
