package org.alnovel.client.ui.widgets;

/**
 * Resolves the style name of an element for a value, or null for none
 */
@FunctionalInterface
public interface StyleNameResolver<T> {

    String resolveStyleNameFor(T value);
}
