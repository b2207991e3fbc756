/*
 * Holds a time interval as two nested fields, an integer amount and a unit picked from a range of
 * TimeField constants, and turns them into a TimeIntervalDTO. Changes in either nested field are
 * passed on as changes of this field through the shared default change handler. getValue builds a
 * new DTO from both nested values each time it is called, and doSetValue splits a DTO back into
 * them; validation errors and focus both go to the amount.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.StringHelper;

/**
 * A field for a time interval: an amount of a time unit, such as 3 days
 */
public class TimeIntervalField extends Field<TimeIntervalDTO> {

    /**
     * Labels a time unit
     */
    static String label(final TimeField field) {
        // A null unit gives an empty label; otherwise the lower-cased constant name is
        // capitalized, so DAYS is shown as Days.
        return field == null ? "" : StringHelper.capitalize(field.name().toLowerCase());
    }

    private IntegerField amount;
    private SingleSelectionField<TimeField> field;

    public TimeIntervalField(final String label) {
        this(label, TimeField.MINUTES, TimeField.YEARS);
    }

    /**
     * Creates the field offering the units from min to max
     */
    public TimeIntervalField(final String label, final TimeField min, final TimeField max) {
        amount = new IntegerField();
        amount.setSize(FieldSize.TINY);
        field = new SingleSelectionField<>();
        // The cast picks the LabelResolver overload of the ValueOptionResolver constructor for the
        // method reference.
        field.setOptionResolver(new ValueOptionResolver<TimeField>((LabelResolver<TimeField>) TimeIntervalField::label));
        final List<TimeField> units = new ArrayList<>();
        for (final TimeField unit : TimeField.values()) {
            // Only units whose ordinal lies between min and max, both included, are kept; if min
            // comes after max in the enum, no unit is offered.
            if (unit.ordinal() >= min.ordinal() && unit.ordinal() <= max.ordinal()) {
                // Inserting at the front reverses the enum order, so the unit declared last among
                // the kept ones comes first in the list.
                units.add(0, unit);
            }
        }
        field.setOptions(units);
        amount.addChangeHandler(defaultChangeHandler());
        field.addChangeHandler(defaultChangeHandler());
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("timeIntervalField");
        panel.add(amount);
        panel.add(field);
        initWidget(panel);
        setLabel(label);
    }

    public IntegerField getAmount() {
        return amount;
    }

    /**
     * Returns the field of the time unit
     */
    public SingleSelectionField<TimeField> getField() {
        return field;
    }

    /**
     * Returns the interval, or null when no amount is given
     */
    @Override
    public TimeIntervalDTO getValue() {
        final Integer value = amount.getValue();
        // Both parts are needed: an amount without a unit, or a unit without an amount, gives
        // null.
        if (value == null || field.getValue() == null) {
            return null;
        }
        final TimeIntervalDTO interval = new TimeIntervalDTO();
        interval.setAmount(value);
        interval.setField(field.getValue());
        return interval;
    }

    @Override
    protected void doSetValue(final TimeIntervalDTO value) {
        amount.setValue(value == null ? null : value.getAmount());
        field.setValue(value == null ? null : value.getField());
    }

    @Override
    protected void onValidationChanged() {
        amount.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return amount.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final TimeIntervalDTO value) {
        // With an amount of 3 and the unit DAYS the text is "3 Days"; a missing unit leaves only
        // the amount and a space.
        setViewWidgetText(viewWidget, value == null || value.getAmount() == null ? null : value.getAmount() + " " + label(value.getField()));
    }
}
