package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.INamedEntity;
import org.alnovel.utils.HasMessageKey;

/**
 * Resolves a value's label: the translated key of values that have one, the name of named
 * entities, the words of an enum's name, or else the formatted value. Null gives an empty label.
 */
public class DefaultLabelResolver<T> implements LabelResolver<T> {

    @SuppressWarnings("rawtypes")
    private static final DefaultLabelResolver INSTANCE = new DefaultLabelResolver<>();

    @SuppressWarnings("unchecked")
    public static <T> DefaultLabelResolver<T> getInstance() {
        return INSTANCE;
    }

    @Override
    public String resolveLabelFor(final T value) {
        if (value == null) {
            return resolveEmptyLabel();
        } else if (value instanceof HasMessageKey) {
            return Translation.message(((HasMessageKey) value).getMessageKey());
        } else if (value instanceof INamedEntity) {
            return ((INamedEntity) value).getName();
        } else if (value instanceof Enum<?>) {
            // An option without a text of its own reads as its name in words: "Users search" for USERS_SEARCH
            final String words = ((Enum<?>) value).name().replace('_', ' ').toLowerCase();
            return words.substring(0, 1).toUpperCase() + words.substring(1);
        }
        return ClientFormatter.getInstance().format(value);
    }

    /**
     * Returns the label of a null value
     */
    protected String resolveEmptyLabel() {
        return "";
    }
}
