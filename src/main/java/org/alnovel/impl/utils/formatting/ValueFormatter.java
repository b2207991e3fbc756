package org.alnovel.impl.utils.formatting;

/**
 * Formats values of a bean property
 */
@FunctionalInterface
public interface ValueFormatter {

    /**
     * Formats the given value, read from the given bean
     */
    String format(Object bean, Object value, FormatterImpl formatter);

}
