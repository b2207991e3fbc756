/*
 * Combines two DateFields into a period, with a dash between them in a styled panel. The end field
 * uses the END hour mode, so an end typed as a date alone covers its whole day. Both inner fields
 * report changes through the default change handler. The period is built from both fields each
 * time getValue is called; setValue splits it back into them. Validation errors and focus go only
 * to the begin field.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.DateTime;

/**
 * A field for a period: the begin and end dates. The end date takes the end of its day.
 */
public class DatePeriodField extends Field<DatePeriodDTO> {

    private DateField begin;
    private DateField end;

    public DatePeriodField() {
        begin = new DateField();
        end = new DateField();
        // The begin field keeps the START default, so a date-only period runs from midnight of the
        // first day to the last millisecond of the last day.
        end.setHourMode(HourMode.END);
        begin.addChangeHandler(defaultChangeHandler());
        end.addChangeHandler(defaultChangeHandler());
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("datePeriodField");
        panel.add(begin);
        final Label separator = new Label("-");
        separator.setStyleName("fieldSeparator");
        panel.add(separator);
        panel.add(end);
        initWidget(panel);
    }

    public DatePeriodField(final String label) {
        this();
        setLabel(label);
    }

    public DateField getBegin() {
        return begin;
    }

    public DateField getEnd() {
        return end;
    }

    /**
     * Returns the period, or null when neither date is given
     */
    @Override
    public DatePeriodDTO getValue() {
        final DateTime beginValue = begin.getValue();
        final DateTime endValue = end.getValue();
        // A period with only one side typed is still returned, with the other side null, so
        // open-ended periods can be expressed.
        if (beginValue == null && endValue == null) {
            return null;
        }
        final DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(beginValue);
        period.setEnd(endValue);
        return period;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        begin.setEnabled(enabled);
        end.setEnabled(enabled);
    }

    public void setTimeMode(final TimeMode timeMode) {
        // Both fields get the same mode, so their placeholders and parsing agree.
        begin.setTimeMode(timeMode);
        end.setTimeMode(timeMode);
    }

    @Override
    protected void doSetValue(final DatePeriodDTO value) {
        // A null period clears both dates.
        begin.setValue(value == null ? null : value.getBegin());
        end.setValue(value == null ? null : value.getEnd());
    }

    @Override
    protected void onValidationChanged() {
        // Errors for the whole period are shown on the begin field only.
        begin.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return begin.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final DatePeriodDTO value) {
        if (value == null) {
            setViewWidgetText(viewWidget, null);
            return;
        }
        final ClientFormatter formatter = ClientFormatter.getInstance();
        // The read-only text always uses formatAsDate, so a time is never shown here, even in the
        // visible time mode.
        setViewWidgetText(viewWidget, formatter.formatAsDate(value.getBegin()) + " - " + formatter.formatAsDate(value.getEnd()));
    }
}
