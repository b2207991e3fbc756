package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * A {@link DefaultLabelResolver} giving a translated label, such as "All", or a dash for the null
 * value
 */
public class DefaultEmptyLabelResolver<T> extends DefaultLabelResolver<T> {

    @SuppressWarnings("rawtypes")
    private static final DefaultEmptyLabelResolver DEFAULT = new DefaultEmptyLabelResolver<>(null);

    /**
     * Returns a resolver showing null values as a dash
     */
    @SuppressWarnings("unchecked")
    public static <T> DefaultEmptyLabelResolver<T> getDefault() {
        return DEFAULT;
    }

    private MessageKey emptyKey;

    public DefaultEmptyLabelResolver(final MessageKey emptyKey) {
        this.emptyKey = emptyKey;
    }

    @Override
    protected String resolveEmptyLabel() {
        return emptyKey == null ? "-" : Translation.message(emptyKey);
    }
}
