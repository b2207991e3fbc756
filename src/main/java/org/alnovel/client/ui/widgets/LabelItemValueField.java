/*
 * Holds at most one value and shows it as a standalone LabelItemValue inside a SimplePanel. Each
 * doSetValue call builds a new item. Clicking the item's remove link detaches the item, clears the
 * value and fires a change event.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A field showing its value as an item, which the user may remove, clearing the field
 */
public class LabelItemValueField<T> extends Field<T> {

    private final SimplePanel container = new SimplePanel();
    private LabelResolver<T> labelResolver = DefaultLabelResolver.getInstance();
    private T value;

    public LabelItemValueField(final String label) {
        super(label);
        delegateNestedChangeHandlers = true;
        container.setStyleName("labelItemValueField");
        initWidget(container);
    }

    @Override
    public T getValue() {
        return value;
    }

    public void setLabelResolver(final LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver;
        // The shown item is rebuilt so that its text comes from the new resolver.
        doSetValue(value);
    }

    @Override
    protected void doSetValue(final T value) {
        this.value = value;
        // A null value leaves the container empty, so no item or remove link is shown.
        if (value == null) {
            container.clear();
            return;
        }
        final LabelItemValue<T> item = new LabelItemValue<>(value, labelResolver);
        item.setStandalone(true);
        // Enabled and read-only state are checked only when the item is built. The remove link
        // does not follow later changes to them until the value is set again.
        if (isEnabled() && !isReadOnly()) {
            item.setOnRemove(removed -> {
                // ItemValue has already detached the item from the container, so only the stored
                // value needs clearing here.
                this.value = null;
                fireChangeEvent();
            });
        }
        container.setWidget(item);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final T value) {
        setViewWidgetText(viewWidget, value == null ? null : labelResolver.resolveLabelFor(value));
    }
}
