/*
 * Builds an Option whose value is the given value itself, with the label from the label resolver
 * and, when a style resolver is set, a style name from it.
 */
package org.alnovel.client.ui.widgets;

/**
 * Resolves an option holding the value itself, labeled by a {@link LabelResolver} and styled by a
 * {@link StyleNameResolver}
 */
public class SimpleOptionResolver<T> implements OptionResolver<T, T> {

    private LabelResolver<T> labelResolver;
    private StyleNameResolver<T> styleNameResolver;

    public SimpleOptionResolver() {
        this(null, null);
    }

    public SimpleOptionResolver(final LabelResolver<T> labelResolver, final StyleNameResolver<T> styleNameResolver) {
        // A null label resolver falls back to DefaultLabelResolver, so resolveOption needs no null
        // check for it; the style resolver may stay null.
        this.labelResolver = labelResolver == null ? DefaultLabelResolver.<T> getInstance() : labelResolver;
        this.styleNameResolver = styleNameResolver;
    }

    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }

    @Override
    public Option<T> resolveOption(final T value) {
        final Option<T> option = new Option<>(value, labelResolver.resolveLabelFor(value));
        if (styleNameResolver != null) {
            option.setStyleName(styleNameResolver.resolveStyleNameFor(value));
        }
        return option;
    }
}
