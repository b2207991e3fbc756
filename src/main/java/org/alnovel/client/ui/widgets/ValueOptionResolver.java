/*
 * Adds constructors to SimpleOptionResolver that take a label resolver, a style resolver, both or
 * neither, passing null for the one left out, plus one shared default instance.
 */
package org.alnovel.client.ui.widgets;

/**
 * The usual {@link SimpleOptionResolver}, with the label and style resolvers given separately
 */
public class ValueOptionResolver<T> extends SimpleOptionResolver<T> {

    /**
     * A single raw instance, built with the no-argument constructor, serves every element type.
     */
    @SuppressWarnings("rawtypes")
    private static final ValueOptionResolver INSTANCE = new ValueOptionResolver<>();

    @SuppressWarnings("unchecked")
    public static <T> ValueOptionResolver<T> getInstance() {
        // The unchecked cast returns the same object for any T.
        return INSTANCE;
    }

    public ValueOptionResolver() {
        super();
    }

    public ValueOptionResolver(final LabelResolver<T> labelResolver) {
        super(labelResolver, null);
    }

    public ValueOptionResolver(final LabelResolver<T> labelResolver, final StyleNameResolver<T> styleNameResolver) {
        super(labelResolver, styleNameResolver);
    }

    public ValueOptionResolver(final StyleNameResolver<T> styleNameResolver) {
        super(null, styleNameResolver);
    }
}
