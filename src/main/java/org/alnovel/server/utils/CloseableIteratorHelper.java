/*
 * Builds CloseableIterator views over other iterators: concatenation, filtering, an empty one and
 * a single-element one. The chained and filtered iterators read their sources lazily, inside
 * hasNext, and next calls hasNext itself, so callers may call next alone. The empty and singleton
 * iterators wrap JDK iterators in CloseableIteratorAdapter, whose close has nothing to release for
 * them.
 */
package org.alnovel.server.utils;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * Helper methods to create {@link CloseableIterator} instances
 */
public final class CloseableIteratorHelper {

    /**
     * Returns an iterator over the elements of each given iterator, in order. Closing it closes all
     * of them.
     */
    @SafeVarargs
    public static <T> CloseableIterator<T> chained(final CloseableIterator<? extends T>... iterators) {
        final List<CloseableIterator<? extends T>> list = Arrays.asList(iterators);
        return new CloseableIterator<T>() {
            // Position of the iterator being read; it only grows, so an exhausted iterator is
            // never asked again.
            private int index;

            @Override
            public void close() {
                // Closes every given iterator, including ones already exhausted or never reached.
                for (final CloseableIterator<? extends T> iterator : list) {
                    iterator.close();
                }
            }

            @Override
            public boolean hasNext() {
                // Skips exhausted iterators: with an empty first and a non-empty second, index
                // moves from 0 to 1 and true is returned.
                while (index < list.size()) {
                    if (list.get(index).hasNext()) {
                        return true;
                    }
                    index++;
                }
                return false;
            }

            @Override
            public T next() {
                // Calling hasNext first moves index onto an iterator that still has elements, so
                // next never reads from an exhausted one.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return list.get(index).next();
            }
        };
    }

    /**
     * Returns an iterator without elements
     */
    public static <T> CloseableIterator<T> empty() {
        return new CloseableIteratorAdapter<T>(Collections.<T> emptyIterator());
    }

    /**
     * Returns an iterator over the elements of the given one which match the predicate. Closing it
     * closes the given iterator.
     */
    public static <T> CloseableIterator<T> filtered(final CloseableIterator<T> iterator, final Predicate<? super T> predicate) {
        return new CloseableIterator<T>() {
            // One matching element is buffered; the flag tells a buffered null apart from no
            // element.
            private T nextElement;
            private boolean hasNextElement;

            @Override
            public void close() {
                iterator.close();
            }

            @Override
            public boolean hasNext() {
                // Pulls source elements until one matches or the source ends; while one is
                // buffered, repeated hasNext calls consume nothing.
                while (!hasNextElement && iterator.hasNext()) {
                    final T element = iterator.next();
                    if (predicate.test(element)) {
                        nextElement = element;
                        hasNextElement = true;
                    }
                }
                return hasNextElement;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing the flag makes the following hasNext fetch a new match.
                hasNextElement = false;
                return nextElement;
            }
        };
    }

    /**
     * Returns an iterator with a single element
     */
    public static <T> CloseableIterator<T> singleton(final T element) {
        // A null element is allowed and becomes the one element.
        final Iterator<T> iterator = Collections.singletonList(element).iterator();
        return new CloseableIteratorAdapter<T>(iterator);
    }

    private CloseableIteratorHelper() {
    }
}
