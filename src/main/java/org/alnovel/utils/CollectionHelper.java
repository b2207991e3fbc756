package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Helper methods for collections, maps and arrays, where null is handled as empty
 */
public final class CollectionHelper {

    /**
     * Adds all the given elements to the collection
     */
    @SafeVarargs
    public static <T> void addAll(final Collection<? super T> collection, final T... elements) {
        if (elements != null) {
            Collections.addAll(collection, elements);
        }
    }

    /**
     * Adds the element to the collection when the flag is true, or removes it otherwise
     */
    public static <T> void addOrRemove(final Collection<T> collection, final T element, final boolean add) {
        if (add) {
            if (!collection.contains(element)) {
                collection.add(element);
            }
        } else {
            collection.remove(element);
        }
    }

    /**
     * Returns a page of the given list, with the given page size and current page (starting at 0)
     */
    public static <T> Page<T> asPage(final List<T> list, final int pageSize, final int currentPage) {
        final List<T> all = orEmpty(list);
        final int first = Math.min(all.size(), Math.max(0, currentPage) * Math.max(0, pageSize));
        final int last = Math.min(all.size(), first + Math.max(0, pageSize));
        return PageImpl.withTotalCount(new ArrayList<>(all.subList(first, last)), all.size(), pageSize, currentPage);
    }

    /**
     * Returns a set with the elements of the given collection, in its iteration order
     */
    public static <T> Set<T> asSet(final Collection<? extends T> elements) {
        return elements == null ? new LinkedHashSet<>() : new LinkedHashSet<>(elements);
    }

    /**
     * Returns a set with the given elements, in the given order
     */
    @SafeVarargs
    public static <T> Set<T> asSet(final T... elements) {
        final Set<T> set = new LinkedHashSet<>();
        if (elements != null) {
            Collections.addAll(set, elements);
        }
        return set;
    }

    /**
     * Returns a stream over the given iterable, which may be null
     */
    public static <T> Stream<T> asStream(final Iterable<T> iterable) {
        if (iterable == null) {
            return Stream.empty();
        }
        if (iterable instanceof Collection<?>) {
            return ((Collection<T>) iterable).stream();
        }
        return StreamSupport.stream(iterable.spliterator(), false);
    }

    /**
     * Returns a stream over the given array, which may be null
     */
    @SafeVarargs
    public static <T> Stream<T> asStream(final T... array) {
        return array == null ? Stream.empty() : Arrays.stream(array);
    }

    /**
     * Returns whether the collection contains all the given elements
     */
    public static boolean containsAll(final Collection<?> collection, final Collection<?> elements) {
        if (isEmpty(elements)) {
            return true;
        }
        return collection != null && collection.containsAll(elements);
    }

    /**
     * Returns whether the collection contains any of the given elements
     */
    public static boolean containsAny(final Collection<?> collection, final Collection<?> elements) {
        if (isEmpty(collection) || isEmpty(elements)) {
            return false;
        }
        for (final Object element : elements) {
            if (collection.contains(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the collection contains any of the given elements
     */
    public static boolean containsAny(final Collection<?> collection, final Object... elements) {
        return elements != null && containsAny(collection, Arrays.asList(elements));
    }

    /**
     * Returns the first element, or null when there is none
     */
    @SuppressWarnings("unchecked")
    public static <T, R extends T> R first(final Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }
        final Iterator<T> iterator = iterable.iterator();
        return iterator.hasNext() ? (R) iterator.next() : null;
    }

    /**
     * Returns the first element of the array, or null when there is none
     */
    @SafeVarargs
    public static <T> T first(final T... array) {
        return array == null || array.length == 0 ? null : array[0];
    }

    /**
     * Returns an array with the given values, where each collection or array among them is replaced by its elements
     */
    public static Object[] flatten(final Object... values) {
        final List<Object> result = new ArrayList<>();
        if (values != null) {
            for (final Object value : values) {
                flattenInto(result, value);
            }
        }
        return result.toArray();
    }

    /**
     * Returns whether the collection has exactly one element
     */
    public static boolean hasOnlyOneElement(final Collection<?> collection) {
        return size(collection) == 1;
    }

    /**
     * Returns the list of integers from begin to end, both inclusive
     */
    public static List<Integer> intRange(final int begin, final int end) {
        final List<Integer> result = new ArrayList<>();
        for (int i = begin; i <= end; i++) {
            result.add(i);
        }
        return result;
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns whether the text, such as a list of keywords, is null or blank
     */
    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * Returns whether the iterable, such as a page of results, is null or has no elements
     */
    public static boolean isEmpty(final Iterable<?> iterable) {
        return iterable == null || !iterable.iterator().hasNext();
    }

    public static boolean isEmpty(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(final Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(final Iterable<?> iterable) {
        return !isEmpty(iterable);
    }

    public static boolean isNotEmpty(final Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(final Object[] array) {
        return !isEmpty(array);
    }

    /**
     * Returns an iterable over the given enumeration, to be used once
     */
    public static <T> Iterable<T> iterable(final Enumeration<T> enumeration) {
        return () -> new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return enumeration != null && enumeration.hasMoreElements();
            }

            @Override
            public T next() {
                return enumeration.nextElement();
            }
        };
    }

    /**
     * Returns an iterable over the given iterator, to be used once
     */
    public static <T> Iterable<T> iterable(final Iterator<T> iterator) {
        return () -> iterator == null ? Collections.<T> emptyIterator() : iterator;
    }

    /**
     * Joins the string forms of the elements with the given separator. Null elements are skipped.
     */
    public static String join(final Iterable<?> elements, final String separator) {
        if (elements == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (final Object element : elements) {
            if (element == null) {
                continue;
            }
            if (sb.length() > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(element);
        }
        return sb.toString();
    }

    /**
     * Returns the last element, or null when there is none
     */
    public static <T> T last(final Collection<T> collection) {
        if (isEmpty(collection)) {
            return null;
        }
        if (collection instanceof List<?>) {
            final List<T> list = (List<T>) collection;
            return list.get(list.size() - 1);
        }
        T last = null;
        for (final T element : collection) {
            last = element;
        }
        return last;
    }

    /**
     * Returns the single element of a collection that has only one, or the collection itself otherwise
     */
    public static Object maybeUnwrap(final Collection<?> collection) {
        return size(collection) == 1 ? first(collection) : collection;
    }

    public static <T> Collection<T> orEmpty(final Collection<T> collection) {
        return collection == null ? Collections.<T> emptyList() : collection;
    }

    public static <T> List<T> orEmpty(final List<T> list) {
        return list == null ? Collections.<T> emptyList() : list;
    }

    public static <K, V> Map<K, V> orEmpty(final Map<K, V> map) {
        return map == null ? Collections.<K, V> emptyMap() : map;
    }

    public static <T> Set<T> orEmpty(final Set<T> set) {
        return set == null ? Collections.<T> emptySet() : set;
    }

    /**
     * Returns a random element of the given list, or null when it is empty
     */
    public static <T> T random(final List<T> list) {
        if (isEmpty(list)) {
            return null;
        }
        return list.get((int) (Math.random() * list.size()));
    }

    public static int size(final Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(final Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int size(final Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * Sorts the elements in their natural order. A list is sorted in place and returned; any other collection is copied to a
     * new sorted list.
     */
    public static <T> List<T> sort(final Collection<T> collection) {
        return sort(collection, null);
    }

    /**
     * Sorts the elements with the given comparator, or in their natural order when it is null. A list is sorted in place and
     * returned; any other collection is copied to a new sorted list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> sort(final Collection<T> collection, final Comparator<? super T> comparator) {
        if (collection == null) {
            return new ArrayList<>();
        }
        final List<T> list = collection instanceof List<?> ? (List<T>) collection : new ArrayList<>(collection);
        final Comparator<? super T> cmp = comparator == null ? (Comparator<? super T>) Comparator.naturalOrder() : comparator;
        try {
            list.sort(cmp);
            return list;
        } catch (final UnsupportedOperationException e) {
            // An unmodifiable list: sort a copy instead
            final List<T> copy = new ArrayList<>(list);
            copy.sort(cmp);
            return copy;
        }
    }

    private static void flattenInto(final List<Object> result, final Object value) {
        if (value instanceof Iterable<?>) {
            for (final Object element : (Iterable<?>) value) {
                flattenInto(result, element);
            }
        } else if (value instanceof Object[]) {
            for (final Object element : (Object[]) value) {
                flattenInto(result, element);
            }
        } else {
            result.add(value);
        }
    }

    private CollectionHelper() {
    }
}
