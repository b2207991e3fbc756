/*
 * Turns a single-value picker field into a field holding a set of values: each value the picker
 * reports is taken out of it, added to an insertion-ordered set and shown as an item. The
 * constructor wires the picker's change handler so that picking, the onAddItem hook, rendering and
 * this field's change event happen in that order. Removing an item updates the set, calls
 * onRemoveItem and fires a change event. Setting the value, the enabled state or the read-only
 * state rebuilds the items, because whether items offer removal depends on both flags.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A field for several values, picked one at a time with a field for a single value. Each picked
 * value is shown as an item, which may be removed.
 */
public abstract class AbstractMultiSelectionWrapperField<T> extends Field<Set<T>> {

    /**
     * Where the picked items are shown, relative to the field that picks them
     */
    public enum ItemsPosition {
        TOP, BOTTOM
    }

    /**
     * The picker is emptied after each pick, so it is ready for the next value.
     */
    private final Field<T> selectionField;
    private final FlowPanel items = new FlowPanel();
    /**
     * Insertion order is kept, so items and the view text follow the order in which values were
     * picked or given, and duplicates are dropped.
     */
    private Set<T> values = new LinkedHashSet<>();

    protected AbstractMultiSelectionWrapperField(final String label, final ItemsPosition position, final Field<T> selectionField) {
        super(label);
        this.selectionField = selectionField;
        delegateNestedChangeHandlers = true;
        items.setStyleName("multiSelectionWrapperField-items");
        selectionField.addChangeHandler(event -> {
            final T value = selectionField.getValue();
            // A change that leaves the picker empty adds nothing.
            if (value == null) {
                return;
            }
            // Cleared before the set check, so picking a value already present still empties the
            // picker.
            selectionField.setValue(null);
            // add returns false for a duplicate, so picking the same value twice neither calls
            // onAddItem nor fires a change event.
            if (values.add(value)) {
                onAddItem(value);
                renderItems();
                fireChangeEvent();
            }
        });
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("multiSelectionWrapperField");
        if (position == ItemsPosition.TOP) {
            panel.add(items);
            panel.add(selectionField);
        } else {
            panel.add(selectionField);
            panel.add(items);
        }
        initWidget(panel);
    }

    @Override
    public Set<T> getValue() {
        // Returns the live set rather than a copy.
        return values;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        selectionField.setEnabled(enabled);
        renderItems();
    }

    @Override
    public void setReadOnly(final boolean readOnly) {
        super.setReadOnly(readOnly);
        // Read-only hides the picker instead of disabling it, and renderItems then leaves the
        // items without remove actions.
        selectionField.setVisible(!readOnly);
        renderItems();
    }

    @Override
    protected void doSetValue(final Set<T> value) {
        // Copied, so later changes to the caller's set don't reach this field; null gives an empty
        // set.
        values = value == null ? new LinkedHashSet<>() : new LinkedHashSet<>(value);
        renderItems();
    }

    /**
     * Returns the field which picks each value
     */
    protected Field<T> getSelectionField() {
        return selectionField;
    }

    /**
     * Returns how the items show their values
     */
    protected LabelResolver<T> getItemLabelResolver() {
        // With an autocomplete picker, items use its labels; otherwise they use the default
        // resolver.
        if (selectionField instanceof AbstractAutoCompleteField<?>) {
            return ((AbstractAutoCompleteField<T>) selectionField).getLabelResolver();
        }
        return DefaultLabelResolver.getInstance();
    }

    /**
     * Called after a value is picked
     */
    protected void onAddItem(final T value) {
    }

    /**
     * Called after a value is removed
     */
    protected void onRemoveItem(final T value) {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return selectionField.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Set<T> value) {
        final StringBuilder sb = new StringBuilder();
        // For example, values {a, b} with labels "A" and "B" give the text "A, B".
        if (value != null) {
            for (final T element : value) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(getItemLabelResolver().resolveLabelFor(element));
            }
        }
        setViewWidgetText(viewWidget, sb.toString());
    }

    private void renderItems() {
        items.clear();
        // Remove actions are attached only while the field is both enabled and not read-only.
        final boolean editable = isEnabled() && !isReadOnly();
        for (final T value : values) {
            final LabelItemValue<T> item = new LabelItemValue<>(value, getItemLabelResolver());
            if (editable) {
                item.setOnRemove(removed -> {
                    values.remove(removed);
                    onRemoveItem(removed);
                    fireChangeEvent();
                });
            }
            items.add(item);
        }
    }
}
