/*
 * Orders objects by their toString text without regard to case, placing nulls after every non-null
 * value.
 */
package org.alnovel.impl.utils;

import java.util.Comparator;

/**
 * Compares objects by their texts, ignoring case. Nulls come last.
 */
public class ToStringComparator<T> implements Comparator<T> {

    /**
     * Stateless, so one instance serves every type argument.
     */
    private static final ToStringComparator<Object> INSTANCE = new ToStringComparator<>();

    @SuppressWarnings("unchecked")
    public static <T> ToStringComparator<T> instance() {
        return (ToStringComparator<T>) INSTANCE;
    }

    @Override
    public int compare(final T o1, final T o2) {
        if (o1 == null || o2 == null) {
            // Two nulls are equal; compare(null, "a") returns 1, so the null sorts last.
            return o1 == o2 ? 0 : o1 == null ? 1 : -1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(o1.toString(), o2.toString());
    }

}
