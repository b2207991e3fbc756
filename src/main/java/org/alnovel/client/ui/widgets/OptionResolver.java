package org.alnovel.client.ui.widgets;

/**
 * Resolves the {@link Option} a field offers for a value
 */
@FunctionalInterface
public interface OptionResolver<T, V> {

    Option<T> resolveOption(V value);
}
