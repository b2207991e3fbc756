package org.alnovel.client.ui.widgets;

/**
 * Resolves the text shown for a value
 */
@FunctionalInterface
public interface LabelResolver<T> {

    String resolveLabelFor(T value);
}
