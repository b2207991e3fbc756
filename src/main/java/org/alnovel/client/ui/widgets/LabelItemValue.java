/*
 * Shows a value as a removable item whose text comes from a LabelResolver.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.InlineLabel;

/**
 * An item showing its value as a text
 */
public class LabelItemValue<T> extends ItemValue<T> {

    public LabelItemValue(final T value) {
        // With no resolver given, the label comes from the default resolver instance.
        this(value, DefaultLabelResolver.getInstance());
    }

    public LabelItemValue(final T value, final LabelResolver<T> labelResolver) {
        super(value);
        initContent(new InlineLabel(labelResolver.resolveLabelFor(value)));
    }
}
