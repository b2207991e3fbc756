/*
 * Edits a date as text typed in the user's date pattern, optionally followed by a time, and turns
 * that text into a DateTime only when getValue is called. The text box is the only value state; no
 * parsed value is stored. parse and format both read timeMode, and parse also reads hourMode, so
 * changing a mode changes how the same text is read. On blur, text that can't be read is cleared
 * and a change is fired. The placeholder shows the expected pattern and is rebuilt whenever the
 * time mode changes.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;

/**
 * A field for a date, typed in the user's date format
 */
public class DateField extends Field<DateTime> {

    private TextField textField;
    /**
     * Default used when no hour mode is set, and also when null is passed to setHourMode: a date
     * typed without a time starts at midnight.
     */
    private HourMode hourMode = HourMode.START;
    /**
     * Default used when no time mode is set, and also when null is passed to setTimeMode: only the
     * date is shown and read.
     */
    private TimeMode timeMode = TimeMode.HIDDEN;

    public DateField() {
        textField = new TextField();
        textField.addChangeHandler(defaultChangeHandler());
        // parse returns null both for blank text and for text that doesn't parse. Checking
        // isNotBlank first separates the two, so only non-blank text that fails to parse is
        // cleared. fireChangeEvent then tells listeners the value is now null.
        textField.getTextBox().addBlurHandler(event -> {
            // Text that isn't a date is cleared
            final String text = textField.getValue();
            if (StringHelper.isNotBlank(text) && parse(text) == null) {
                textField.setValue("");
                fireChangeEvent();
            }
        });
        delegateNestedChangeHandlers = true;
        initWidget(textField);
        // The placeholder is set at construction time for the default hidden time mode.
        // setTimeMode calls updatePlaceholder again.
        updatePlaceholder();
    }

    public DateField(final String label) {
        this();
        setLabel(label);
    }

    public HourMode getHourMode() {
        return hourMode;
    }

    @Override
    public FieldSize getSize() {
        return textField.getSize();
    }

    public TimeMode getTimeMode() {
        return timeMode;
    }

    @Override
    public DateTime getValue() {
        return parse(textField.getValue());
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    /**
     * Sets the time of day given to a typed date: the start or the end of the day
     */
    public void setHourMode(final HourMode hourMode) {
        this.hourMode = hourMode == null ? HourMode.START : hourMode;
    }

    @Override
    public void setSize(final FieldSize size) {
        textField.setSize(size);
    }

    /**
     * Sets whether the time of day is typed too
     */
    public void setTimeMode(final TimeMode timeMode) {
        this.timeMode = timeMode == null ? TimeMode.HIDDEN : timeMode;
        // The placeholder must follow the mode, because the visible mode appends the time pattern.
        updatePlaceholder();
    }

    @Override
    protected void doSetValue(final DateTime value) {
        textField.setValue(format(value));
    }

    @Override
    protected void onValidationChanged() {
        textField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textField.getTextBox();
    }

    @Override
    protected String resolveSizeClass(final FieldSize size) {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final DateTime value) {
        setViewWidgetText(viewWidget, format(value));
    }

    private String format(final DateTime value) {
        if (value == null) {
            return "";
        }
        final ClientFormatter formatter = ClientFormatter.getInstance();
        // The time is shown only in the visible mode. Otherwise only the date part is formatted,
        // even when the value carries a time.
        return timeMode == TimeMode.VISIBLE ? formatter.format(value) : formatter.formatAsDate(value);
    }

    private DateTime parse(final String text) {
        if (StringHelper.isBlank(text)) {
            return null;
        }
        final DateTime date = ClientFormatter.getInstance().parseDate(text);
        // The parsed value is kept as it is when nothing was read. It is also kept when the time
        // is visible and the trimmed text is longer than the date pattern, meaning a time was
        // typed. Example: with a 10-character pattern, 16 characters of input keep their typed
        // time, while exactly 10 characters fall through and are set to the start or end of the
        // day.
        if (date == null || timeMode == TimeMode.VISIBLE && text.trim().length() > ClientFormatter.getInstance().getDatePattern().length()) {
            return date;
        }
        if (hourMode == HourMode.END) {
            // In END mode the time is set to the last millisecond of the day, so an end date
            // includes that whole day.
            return new DateTime(date.getYear(), date.getMonth(), date.getDate(), 23, 59, 59, 999);
        }
        return new DateTime(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0, 0);
    }

    private void updatePlaceholder() {
        // The formatter's patterns are only read once initialization data exists. Until then the
        // field gets no placeholder.
        if (org.alnovel.client.Alnovel.getInitializationData() != null) {
            final ClientFormatter formatter = ClientFormatter.getInstance();
            String pattern = formatter.getDatePattern();
            if (timeMode == TimeMode.VISIBLE) {
                pattern += " " + formatter.getTimePattern();
            }
            // The placeholder is the pattern in lower case, with the time pattern joined by a
            // space in the visible mode.
            textField.setPlaceholder(pattern.toLowerCase());
        }
    }
}
