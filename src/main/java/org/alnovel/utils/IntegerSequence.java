package org.alnovel.utils;

import java.util.AbstractList;

/**
 * The integers from a first to a last one, both included, as a list
 */
public class IntegerSequence extends AbstractList<Integer> {

    private final int first;
    private final int last;

    public IntegerSequence(final int first, final int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Integer get(final int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size());
        }
        return first + index;
    }

    @Override
    public int size() {
        return Math.max(0, last - first + 1);
    }
}
