package org.alnovel.server.utils;

import com.mysema.commons.lang.CloseableIterator;

import java.util.function.Function;

/**
 * A {@link CloseableIterator} whose elements are those of another one, passed through a
 * transformation. Closing it closes the source iterator.
 *
 * @param <T> the type of the resulting elements
 * @param <S> the type of the source elements
 */
public class TransformedCloseableIterator<T, S> implements CloseableIterator<T> {

    private final CloseableIterator<? extends S> source;
    private final Function<? super S, ? extends T> transformer;

    public TransformedCloseableIterator(final CloseableIterator<? extends S> source, final Function<? super S, ? extends T> transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public void close() {
        source.close();
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public T next() {
        return transformer.apply(source.next());
    }

    @Override
    public void remove() {
        source.remove();
    }
}
