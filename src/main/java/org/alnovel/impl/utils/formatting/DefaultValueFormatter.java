/*
 * A single shared instance that ignores the bean and passes each value to
 * FormatterImpl.format(Object), so the configuration's general rules apply.
 */
package org.alnovel.impl.utils.formatting;

/**
 * Formats values with {@link FormatterImpl#format(Object)}
 */
public class DefaultValueFormatter implements ValueFormatter {

    private static final DefaultValueFormatter INSTANCE = new DefaultValueFormatter();

    public static DefaultValueFormatter instance() {
        return INSTANCE;
    }

    @Override
    public String format(final Object bean, final Object value, final FormatterImpl formatter) {
        return formatter.format(value);
    }

}
