package org.alnovel.model.utils;

/**
 * A range between a minimum and a maximum, both included. Either limit may be null, for a range open on that side.
 *
 * @param <T> The type of the limits
 */
public interface Range<T> {

    /**
     * Returns whether the value is inside the range. A null range, or a null limit, doesn't restrict; a null value is only
     * inside a range without limits.
     */
    static <T extends Comparable<? super T>> boolean includes(final Range<T> range, final T value) {
        if (isEmpty(range)) {
            return true;
        }
        if (value == null) {
            return false;
        }
        return (range.getMin() == null || range.getMin().compareTo(value) <= 0) && (range.getMax() == null || range.getMax().compareTo(value) >= 0);
    }

    /**
     * Returns whether the range is null or has no limits
     */
    static boolean isEmpty(final Range<?> range) {
        return range == null || range.getMin() == null && range.getMax() == null;
    }

    T getMax();

    T getMin();
}
