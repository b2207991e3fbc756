package org.alnovel.client.ui.widgets;

/**
 * Gives the same style name for every value
 */
public class SimpleStyleNameResolver<T> implements StyleNameResolver<T> {

    private String styleName;

    public SimpleStyleNameResolver(final String styleName) {
        this.styleName = styleName;
    }

    @Override
    public String resolveStyleNameFor(final T value) {
        return styleName;
    }
}
