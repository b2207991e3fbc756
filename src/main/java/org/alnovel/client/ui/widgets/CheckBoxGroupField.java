/*
 * Shows one image check box per option and reports the checked ones as an ordered set. The boxes
 * hold the checked state; the value field only remembers the selection across calls to setOptions,
 * so a value given before its option exists is checked once that option is added. Labels are made
 * only when options are set, so a label resolver set afterwards doesn't change existing labels. A
 * change of any box fires this field's change event.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Allows selecting several of a few options, all shown as check boxes
 */
public class CheckBoxGroupField<T> extends Field<Set<T>> {

    private FlowPanel panel;
    /**
     * One box per option, in display order.
     */
    private List<ImageCheckBox<T>> checkBoxes = new ArrayList<>();
    private LabelResolver<T> labelResolver = DefaultLabelResolver.getInstance();
    /**
     * The remembered selection, which may hold values that have no box; it is updated from the
     * boxes only in setOptions and doSetValue.
     */
    private Set<T> value = new LinkedHashSet<>();

    public CheckBoxGroupField() {
        panel = new FlowPanel();
        panel.setStylePrimaryName("checkBoxGroupField");
        delegateNestedChangeHandlers = true;
        initWidget(panel);
    }

    public CheckBoxGroupField(final String label) {
        this();
        setLabel(label);
    }

    /**
     * The options come from the boxes, in display order.
     */
    public List<T> getOptions() {
        final List<T> options = new ArrayList<>();
        for (final ImageCheckBox<T> checkBox : checkBoxes) {
            options.add(checkBox.getValue());
        }
        return options;
    }

    /**
     * Returns the checked values, in the order of the options
     */
    @Override
    public Set<T> getValue() {
        // Built from the boxes on each call, so with the remembered selection {a, c} and options a
        // and b, only {a} is returned.
        final Set<T> checked = new LinkedHashSet<>();
        for (final ImageCheckBox<T> checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                checked.add(checkBox.getValue());
            }
        }
        return checked;
    }

    /**
     * Returns the check box of each option, in the order of the options
     */
    protected List<ImageCheckBox<T>> getCheckBoxes() {
        return checkBoxes;
    }

    public void setLabelResolver(final LabelResolver<T> labelResolver) {
        // null falls back to the default resolver; it applies only to labels made by later calls
        // to setOptions.
        this.labelResolver = labelResolver == null ? DefaultLabelResolver.<T> getInstance() : labelResolver;
    }

    /**
     * Sets whether each option is shown on its own line
     */
    public void setOnePerLine(final boolean onePerLine) {
        setStyleDependentName("onePerLine", onePerLine);
    }

    /**
     * Replaces the options by the given values, keeping the checked ones that remain
     */
    public void setOptions(final Collection<T> options) {
        // First records the boxes' current state in the remembered selection, so clicks made since
        // the last setValue survive the rebuild, while values that had no box stay remembered.
        for (final ImageCheckBox<T> checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                value.add(checkBox.getValue());
            } else {
                value.remove(checkBox.getValue());
            }
        }
        panel.clear();
        checkBoxes.clear();
        if (options != null) {
            for (final T option : options) {
                final ImageCheckBox<T> checkBox = new ImageCheckBox<>(option);
                // For example, with the remembered selection {a, c} and new options a and b, a is
                // checked, b is not, and c is kept for a later option.
                checkBox.setChecked(value.contains(option));
                // New boxes follow the field's current enabled state.
                checkBox.setEnabled(isEnabled());
                checkBox.addChangeHandler(event -> fireChangeEvent());
                checkBoxes.add(checkBox);
                final FlowPanel item = new FlowPanel();
                item.setStyleName("checkBoxGroupField-item");
                item.add(checkBox);
                final Label text = new Label(labelResolver.resolveLabelFor(option));
                text.setStyleName("checkBoxGroupField-label");
                item.add(text);
                panel.add(item);
            }
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        for (final ImageCheckBox<T> checkBox : checkBoxes) {
            checkBox.setEnabled(enabled);
        }
    }

    @Override
    protected void doSetValue(final Set<T> value) {
        final Collection<T> values = value == null ? new ArrayList<T>() : value;
        // Kept as a copy, so options added later can be checked from it while the caller's set
        // stays untouched.
        this.value = new LinkedHashSet<>(values);
        for (final ImageCheckBox<T> checkBox : checkBoxes) {
            checkBox.setChecked(values.contains(checkBox.getValue()));
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the first option, or nowhere when there are no options.
        return checkBoxes.isEmpty() ? null : checkBoxes.get(0);
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Set<T> value) {
        // The view lists the given values in their set order, using the current label resolver,
        // e.g. "A, B".
        final StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (final T element : value) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(labelResolver.resolveLabelFor(element));
            }
        }
        setViewWidgetText(viewWidget, sb.toString());
    }
}
