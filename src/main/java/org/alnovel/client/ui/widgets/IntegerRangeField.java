/*
 * Edits an integer range with two small integer fields, minimum and maximum, separated by a dash.
 * The value is read from and written to both fields, a change in either one notifies this field's
 * change handlers, and validation errors and focus go to the minimum field.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * A field for a range of integers: the minimum and maximum, either of them optional
 */
public class IntegerRangeField extends Field<IntegerRangeDTO> {

    private IntegerField min;
    private IntegerField max;

    public IntegerRangeField(final String label) {
        min = new IntegerField();
        max = new IntegerField();
        min.setSize(FieldSize.TINY);
        max.setSize(FieldSize.TINY);
        // Each inner field's change fires this field's default change handler, so editing either
        // limit reports a change of the whole range.
        min.addChangeHandler(defaultChangeHandler());
        max.addChangeHandler(defaultChangeHandler());
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("rangeField");
        panel.add(min);
        final Label separator = new Label("-");
        separator.setStyleName("fieldSeparator");
        panel.add(separator);
        panel.add(max);
        initWidget(panel);
        setLabel(label);
    }

    /**
     * Returns the range, or null when neither limit is given
     */
    @Override
    public IntegerRangeDTO getValue() {
        final Integer minValue = min.getValue();
        final Integer maxValue = max.getValue();
        // Both inner fields allow null by default, so two empty boxes give null rather than a
        // range holding two nulls.
        if (minValue == null && maxValue == null) {
            return null;
        }
        final IntegerRangeDTO range = new IntegerRangeDTO();
        range.setMin(minValue);
        range.setMax(maxValue);
        return range;
    }

    /**
     * Limits both numbers to the given maximum
     */
    public void setMaxValue(final Integer maxValue) {
        min.setMaxValue(maxValue);
        max.setMaxValue(maxValue);
    }

    @Override
    protected void doSetValue(final IntegerRangeDTO value) {
        // A null range clears both limits.
        min.setValue(value == null ? null : value.getMin());
        max.setValue(value == null ? null : value.getMax());
    }

    @Override
    protected void onValidationChanged() {
        min.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return min.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final IntegerRangeDTO value) {
        // Renders an absent limit as empty, so a range with only a maximum of 10 reads " - 10".
        setViewWidgetText(viewWidget, value == null ? null : (value.getMin() == null ? "" : value.getMin()) + " - " + (value.getMax() == null ? "" : value.getMax()));
    }
}
