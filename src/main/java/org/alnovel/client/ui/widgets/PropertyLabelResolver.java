/*
 * Labels a bean by reading one of its properties and passing that value to another label resolver.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;

/**
 * Resolves a bean's label from the label of one of its properties
 */
public class PropertyLabelResolver<T extends Bean> implements LabelResolver<T> {

    private Property<?, ? super T> property;
    private LabelResolver<Object> valueResolver;

    public PropertyLabelResolver(final Property<?, ? super T> property) {
        this(property, DefaultLabelResolver.getInstance());
    }

    public PropertyLabelResolver(final Property<?, ? super T> property, final LabelResolver<Object> valueResolver) {
        this.property = property;
        this.valueResolver = valueResolver;
    }

    @Override
    public String resolveLabelFor(final T value) {
        // A null bean passes null on, so the value resolver decides the label for both null cases.
        return valueResolver.resolveLabelFor(value == null ? null : value.get(property));
    }
}
