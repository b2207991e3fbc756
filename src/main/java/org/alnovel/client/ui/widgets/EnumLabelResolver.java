/*
 * Labels enum constants by translating the message key a function resolves for each one, and
 * labels a null value by the optional empty key.
 */
package org.alnovel.client.ui.widgets;

import java.util.function.Function;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * Gives the translation of the key that a function resolves for each enum constant
 */
public class EnumLabelResolver<E extends Enum<E>> implements LabelResolver<E> {

    private Function<E, MessageKey> keyResolver;
    private MessageKey emptyKey;

    public EnumLabelResolver(final Function<E, MessageKey> keyResolver) {
        this(keyResolver, null);
    }

    public EnumLabelResolver(final Function<E, MessageKey> keyResolver, final MessageKey emptyKey) {
        this.keyResolver = keyResolver;
        this.emptyKey = emptyKey;
    }

    @Override
    public String resolveLabelFor(final E value) {
        if (value == null) {
            // Without an empty key, a null value is labeled with an empty string instead of a
            // translation.
            return emptyKey == null ? "" : Translation.message(emptyKey);
        }
        final MessageKey key = keyResolver.apply(value);
        // A constant that the function maps to no key is still labeled, by its raw name, so a
        // constant FOO shows as FOO.
        return key == null ? value.name() : Translation.message(key);
    }
}
