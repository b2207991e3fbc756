/*
 * Sorts beans by a property read through Spring's BeanWrapperImpl: value reads the property from
 * each bean, and compare orders the two results. Values that are not Comparable are compared by
 * their string forms. A missing bean or an unreadable property counts as null.
 */
package org.alnovel.server.utils;

import java.util.Comparator;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Compares beans by the value of a (possibly nested, dotted) property. Comparable values are
 * compared naturally, strings optionally ignoring case; nulls come last.
 */
public class PropertyComparator implements Comparator<Object> {

    private final String property;
    private final boolean ascending;
    private final boolean ignoreCase;

    public PropertyComparator(final String property, final boolean ascending, final boolean ignoreCase) {
        this.property = property;
        this.ascending = ascending;
        this.ignoreCase = ignoreCase;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public int compare(final Object o1, final Object o2) {
        Object v1 = value(o1);
        Object v2 = value(o2);
        if (v1 == null || v2 == null) {
            // This check runs before the direction is applied, so nulls sort last in both
            // directions. For example, with v1 null and v2 "a", it returns 1.
            return v1 == v2 ? 0 : v1 == null ? 1 : -1;
        }
        if (ignoreCase && v1 instanceof String && v2 instanceof String) {
            v1 = ((String) v1).toLowerCase();
            v2 = ((String) v2).toLowerCase();
        }
        // v1's compareTo receives v2, so both values must be of types it can compare.
        final int result = v1 instanceof Comparable ? ((Comparable) v1).compareTo(v2) : String.valueOf(v1).compareTo(String.valueOf(v2));
        // Negating the result reverses the order for descending sorts.
        return ascending ? result : -result;
    }

    private Object value(final Object bean) {
        if (bean == null) {
            return null;
        }
        final BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
        // With growing off, reading a nested path does not create objects on the bean for null
        // intermediate properties.
        wrapper.setAutoGrowNestedPaths(false);
        // A path the wrapper cannot read gives null, which sorts last.
        return wrapper.isReadableProperty(property) ? wrapper.getPropertyValue(property) : null;
    }
}
