package org.alnovel.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Helper methods for objects in general
 */
public final class ObjectHelper {

    /**
     * Returns whether any of the given values is null
     */
    public static boolean anyIsNull(final Object... values) {
        if (values == null) {
            return true;
        }
        for (final Object value : values) {
            if (value == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether all the given values are null
     */
    public static boolean areAllNulls(final Object... values) {
        if (values == null) {
            return true;
        }
        for (final Object value : values) {
            if (value != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first of the given values that is not null, or null when all are
     */
    @SafeVarargs
    public static <T> T coalesce(final T... values) {
        if (values != null) {
            for (final T value : values) {
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Returns the given value, or the default value when it is null
     */
    public static <T> T defaultValue(final T value, final T defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * Returns whether both objects are equal, or both null
     */
    public static boolean equalsOrBothNull(final Object o1, final Object o2) {
        if (o1 == null) {
            return o2 == null;
        }
        return o2 != null && o1.equals(o2);
    }

    /**
     * Returns the hash code of the given object, or 0 for null
     */
    public static int hashCode(final Object object) {
        return object == null ? 0 : object.hashCode();
    }

    /**
     * Returns the given object cast to the given type when it is an instance of it, or null otherwise
     */
    @SuppressWarnings("unchecked")
    public static <T> T ifType(final Object object, final Class<T> type) {
        if (object == null || type == null) {
            return null;
        }
        // Walks up the class hierarchy, as GWT has no Class.isInstance
        Class<?> current = object.getClass();
        while (current != null) {
            if (current == type) {
                return (T) object;
            }
            current = current.getSuperclass();
        }
        return null;
    }

    /**
     * Returns whether the given object is null, a blank string or an empty collection, map or array
     */
    public static boolean isEmpty(final Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return StringHelper.isBlank(object.toString());
        }
        if (object instanceof Collection<?>) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map<?, ?>) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        }
        return false;
    }

    /**
     * Returns whether the given object is not empty, as in {@link #isEmpty(Object)}
     */
    public static boolean isNotEmpty(final Object object) {
        return !isEmpty(object);
    }

    /**
     * Returns whether the given object is not equal to any of the given values
     */
    public static boolean isNotOneOf(final Object object, final Object... values) {
        return !isOneOf(object, values);
    }

    /**
     * Returns whether the given object is equal to one of the given values
     */
    public static boolean isOneOf(final Object object, final Object... values) {
        if (values == null) {
            return false;
        }
        for (final Object value : values) {
            if (equalsOrBothNull(object, value)) {
                return true;
            }
        }
        return false;
    }

    private ObjectHelper() {
    }
}
