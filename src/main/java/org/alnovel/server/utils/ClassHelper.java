package org.alnovel.server.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;

/**
 * Helper methods for classes: instantiation and conversion between bean types
 */
public final class ClassHelper {

    /**
     * Converts the given value to the given type. Null stays null and an instance of the type is
     * returned as it is. A map has its entries set as properties of a new instance of the type,
     * and any other bean has the values of its readable properties copied to the writable
     * properties of the same name in a new instance. Entries or properties the type doesn't have are
     * ignored.
     */
    public static <T> T convert(final Object value, final Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        final T result = instantiate(type);
        final BeanWrapper target = new BeanWrapperImpl(result);
        if (value instanceof Map) {
            target.setPropertyValues(new MutablePropertyValues((Map<?, ?>) value), true, true);
        } else {
            final BeanWrapper source = new BeanWrapperImpl(value);
            final MutablePropertyValues values = new MutablePropertyValues();
            for (final PropertyDescriptor descriptor : source.getPropertyDescriptors()) {
                final String name = descriptor.getName();
                if (source.isReadableProperty(name) && target.isWritableProperty(name)) {
                    values.add(name, source.getPropertyValue(name));
                }
            }
            target.setPropertyValues(values, true, true);
        }
        return result;
    }

    /**
     * Creates a new instance of the given class, using its no-argument constructor, even when it is
     * not public
     */
    public static <T> T instantiate(final Class<T> type) {
        try {
            final Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (final Exception e) {
            throw new IllegalArgumentException("Cannot instantiate " + type.getName(), e);
        }
    }

    private ClassHelper() {
    }
}
