package org.alnovel.client.ui.widgets;

import java.util.function.Function;

import org.alnovel.utils.MessageKey;

/**
 * Resolves the options of enum constants, labeled by the key that a function resolves for each
 */
public class EnumOptionResolver<E extends Enum<E>> extends ValueOptionResolver<E> {

    public EnumOptionResolver(final Function<E, MessageKey> keyResolver) {
        super(new EnumLabelResolver<>(keyResolver));
    }
}
