package org.alnovel.server.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import com.querydsl.core.types.Path;

/**
 * Sorts beans in memory by the properties that Querydsl paths name
 */
public final class SortHelper {

    /**
     * Returns a new list with the given items sorted ascending by the given paths, in order
     */
    public static <T> List<T> sortBy(final Collection<T> items, final Path<?>... paths) {
        final SortSpecifier[] specifiers = new SortSpecifier[paths.length];
        for (int i = 0; i < paths.length; i++) {
            specifiers[i] = SortSpecifier.asc(paths[i]);
        }
        return sortBy(items, specifiers);
    }

    /**
     * Returns a new list with the given items sorted by the given specifiers, in order. A null
     * collection gives an empty list.
     */
    public static <T> List<T> sortBy(final Collection<T> items, final SortSpecifier... specifiers) {
        final List<T> result = items == null ? new ArrayList<>() : new ArrayList<>(items);
        Comparator<Object> comparator = (a, b) -> 0;
        for (final SortSpecifier specifier : specifiers) {
            comparator = comparator.thenComparing(new PropertyComparator(PropertyHelper.getPropertyName(specifier.getPath()), specifier.isAscending(), false));
        }
        result.sort(comparator);
        return result;
    }

    private SortHelper() {
    }
}
