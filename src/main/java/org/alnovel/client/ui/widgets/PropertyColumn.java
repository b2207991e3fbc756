package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.MessageKey;

/**
 * A column showing the label of a property of the records
 */
public class PropertyColumn<T extends Bean> extends TextColumn<T> {

    private Property<?, ? super T> property;
    private LabelResolver<Object> labelResolver;

    public PropertyColumn(final MessageKey heading, final Property<?, ? super T> property) {
        this(heading, property, null);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public PropertyColumn(final MessageKey heading, final Property<?, ? super T> property, final LabelResolver<?> labelResolver) {
        super(heading);
        this.property = property;
        setLabelResolver((LabelResolver) labelResolver);
    }

    public PropertyColumn(final String heading, final Property<?, ? super T> property) {
        super(heading);
        this.property = property;
        setLabelResolver(null);
    }

    public LabelResolver<Object> getLabelResolver() {
        return labelResolver;
    }

    public Property<?, ? super T> getProperty() {
        return property;
    }

    @Override
    public String resolveText(final T record, final int index, final boolean last) {
        return labelResolver.resolveLabelFor(record == null ? null : record.get(property));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setLabelResolver(final LabelResolver<?> labelResolver) {
        this.labelResolver = labelResolver == null ? DefaultLabelResolver.getInstance() : (LabelResolver) labelResolver;
    }
}
