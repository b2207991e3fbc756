package org.alnovel.impl.utils.validation;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Reads properties of beans by name, where a dot separates nested properties. A null or unreadable property along the way reads as
 * null.
 */
final class PropertyReader {

    static Object read(final Object bean, final String name) {
        Object current = bean;
        for (final String part : name.split("\\.")) {
            if (current == null) {
                return null;
            }
            final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(current);
            if (!wrapper.isReadableProperty(part)) {
                return null;
            }
            current = wrapper.getPropertyValue(part);
        }
        return current;
    }

    private PropertyReader() {
    }

}
