package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MessageKey;

/**
 * A column showing the label of a property of the records
 */
public class PropertyColumn<T extends Bean> extends TextColumn<T> {

    private Property<?, ?> property;
    /**
     * The resolver of the column's labels, whose date values may be labeled by a nested resolver
     */
    public static class ColumnLabelResolver implements LabelResolver<Object> {

        private LabelResolver<Object> resolver;
        private LabelResolver<? super IDate> nestedLabelResolver;

        ColumnLabelResolver(final LabelResolver<Object> resolver) {
            this.resolver = resolver;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String resolveLabelFor(final Object value) {
            if (value instanceof IDate && nestedLabelResolver != null) {
                return ((LabelResolver<Object>) nestedLabelResolver).resolveLabelFor(value);
            }
            return resolver.resolveLabelFor(value);
        }

        /**
         * Sets how the date values are labeled
         */
        public void setNestedLabelResolver(final LabelResolver<? super IDate> nestedLabelResolver) {
            this.nestedLabelResolver = nestedLabelResolver;
        }
    }

    private ColumnLabelResolver labelResolver;

    public PropertyColumn(final MessageKey heading, final Property<?, ?> property) {
        this(heading, property, null);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public PropertyColumn(final MessageKey heading, final Property<?, ?> property, final LabelResolver<?> labelResolver) {
        super(heading);
        this.property = property;
        setLabelResolver((LabelResolver) labelResolver);
    }

    public PropertyColumn(final String heading, final Property<?, ?> property) {
        super(heading);
        this.property = property;
        setLabelResolver(null);
    }

    public ColumnLabelResolver getLabelResolver() {
        return labelResolver;
    }

    public Property<?, ?> getProperty() {
        return property;
    }

    /**
     * The property may belong to a subclass of the records' type: records of other classes have
     * no value for it. Without property, or with a resolver that reads the property of the record, the column shows the record itself
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String resolveText(final T record, final int index, final boolean last) {
        Object value = null;
        if (record != null) {
            try {
                value = property == null || labelResolver.resolver instanceof PropertyLabelResolver ? record : record.get((Property) property);
            } catch (final ClassCastException e) {
                value = null;
            }
        }
        return labelResolver.resolveLabelFor(value);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setLabelResolver(final LabelResolver<?> labelResolver) {
        this.labelResolver = new ColumnLabelResolver(labelResolver == null ? DefaultLabelResolver.getInstance() : (LabelResolver) labelResolver);
    }
}
