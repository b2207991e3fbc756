/*
 * Shows each option as a radio-style CheckableImage with a clickable label, and keeps the selected
 * value in its own field, apart from the options. doSetValue stores that value and checks every
 * radio whose option equals it. A value that matches no option checks nothing and is kept when the
 * options are replaced. A click on a radio or on its label goes through doSetValue and then fires
 * the field's change event. Labels are computed only when an option is added, so a new label
 * resolver rebuilds the options.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Allows selecting one of a few options, all shown as radio buttons
 */
public class RadioButtonGroupField<T> extends Field<T> {

    private FlowPanel panel;
    private List<CheckableImage<T>> group = new ArrayList<>();
    private LabelResolver<T> labelResolver = DefaultLabelResolver.getInstance();
    private boolean onePerLine;
    private T value;

    public RadioButtonGroupField() {
        panel = new FlowPanel();
        panel.setStylePrimaryName("radioButtonGroupField");
        delegateNestedChangeHandlers = true;
        initWidget(panel);
    }

    public RadioButtonGroupField(final String label) {
        this();
        setLabel(label);
    }

    /**
     * Adds the given values as options
     */
    public void addOptions(final Collection<T> values) {
        if (values != null) {
            for (final T option : values) {
                addOption(option);
            }
        }
    }

    /**
     * Returns the radio buttons, one per option
     */
    public List<CheckableImage<T>> getGroup() {
        return group;
    }

    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }

    public List<T> getOptions() {
        final List<T> options = new ArrayList<>();
        for (final CheckableImage<T> radio : group) {
            options.add(radio.getValue());
        }
        return options;
    }

    public int getOptionsCount() {
        return group.size();
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        for (final CheckableImage<T> radio : group) {
            radio.setEnabled(enabled);
        }
    }

    /**
     * Sets how the options are labeled. Must be set before the options.
     */
    public void setLabelResolver(final LabelResolver<T> labelResolver) {
        // Null restores the default resolver. Existing options are rebuilt because their labels
        // were resolved when they were added.
        this.labelResolver = labelResolver == null ? DefaultLabelResolver.<T> getInstance() : labelResolver;
        final List<T> options = getOptions();
        if (!options.isEmpty()) {
            setOptions(options);
        }
    }

    /**
     * Sets whether each option is shown on its own line
     */
    public void setOnePerLine(final boolean onePerLine) {
        this.onePerLine = onePerLine;
        setStyleDependentName("onePerLine", onePerLine);
    }

    /**
     * Replaces the options by the given values
     */
    public void setOptions(final Collection<T> values) {
        // Clears both the panel and the group so they stay in step, then applies the current value
        // again so the new radios show it.
        panel.clear();
        group.clear();
        addOptions(values);
        doSetValue(value);
    }

    @Override
    protected void doSetValue(final T value) {
        this.value = value;
        for (final CheckableImage<T> radio : group) {
            // The comparison uses Objects.equals, so a null value checks any null option, and
            // every option equal to the value is checked.
            radio.setChecked(Objects.equals(radio.getValue(), value));
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the checked radio, otherwise to the first one, and to null when there are
        // no options.
        for (final CheckableImage<T> radio : group) {
            if (radio.isChecked()) {
                return radio;
            }
        }
        return group.isEmpty() ? null : group.get(0);
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final T value) {
        setViewWidgetText(viewWidget, labelResolver.resolveLabelFor(value));
    }

    private void addOption(final T option) {
        final CheckableImage<T> radio = new CheckableImage<>(option);
        radio.setRadio(true);
        radio.setChecked(Objects.equals(option, value));
        // A new radio takes the field's enabled state at creation; setEnabled updates all of them
        // later.
        radio.setEnabled(isEnabled());
        radio.addChangeHandler(event -> {
            // Only a radio becoming checked counts. Being unchecked by doSetValue fires nothing.
            if (radio.isChecked()) {
                doSetValue(option);
                fireChangeEvent();
            }
        });
        group.add(radio);
        final FlowPanel item = new FlowPanel();
        // The line or item class is chosen when the option is added, so items already added keep
        // theirs until the options are set again.
        item.setStyleName(onePerLine ? "radioButtonGroupField-line" : "radioButtonGroupField-item");
        item.add(radio);
        final Label text = new Label(labelResolver.resolveLabelFor(option));
        text.setStyleName("radioButtonGroupField-label");
        text.addClickHandler(event -> {
            // Clicking the label is ignored when the radio is disabled or already checked, so no
            // duplicate change event is fired.
            if (radio.isEnabled() && !radio.isChecked()) {
                doSetValue(option);
                fireChangeEvent();
            }
        });
        item.add(text);
        panel.add(item);
    }
}
