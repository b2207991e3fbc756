package org.alnovel.server.utils;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Iterator;

/**
 * Adapts a plain {@link Iterator} as a {@link CloseableIterator}. Closing closes the wrapped
 * iterator when it is itself closeable or {@link AutoCloseable}, and does nothing otherwise.
 */
public class CloseableIteratorAdapter<T> implements CloseableIterator<T> {

    private final Iterator<T> iterator;

    public CloseableIteratorAdapter(final Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public void close() {
        if (iterator instanceof CloseableIterator) {
            ((CloseableIterator<?>) iterator).close();
        } else if (iterator instanceof AutoCloseable) {
            try {
                ((AutoCloseable) iterator).close();
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
