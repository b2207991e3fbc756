/*
 * Edits a decimal range as two AmountFields, min and max, with a dash between them. Both limits
 * share the same sign setting and number of decimal digits. The range is built from both fields on
 * each getValue call and split back into them by setValue. Validation errors and focus go to the
 * min field only. The read-only view formats both limits with the stored digit count.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * A field for a range of decimal numbers: the minimum and maximum, either of them optional
 */
public class DecimalRangeField extends Field<DecimalRangeDTO> {

    private AmountField min;
    private AmountField max;
    /**
     * Kept here as well as in the two inner fields, because updateViewWidget formats the read-only
     * text with it. Without setDecimalDigits it stays at 2.
     */
    private int decimalDigits = 2;

    public DecimalRangeField(final String label) {
        // Without a sign argument, both limits use ALLOW_CHOICE.
        this(label, AmountField.Signal.ALLOW_CHOICE);
    }

    /**
     * Creates a range whose limits take the sign as given
     */
    public DecimalRangeField(final String label, final AmountField.Signal signal) {
        // One signal is passed to both limits, so min and max always accept the same signs.
        min = new AmountField(signal);
        max = new AmountField(signal);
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
    public DecimalRangeDTO getValue() {
        final BigDecimal minValue = min.getValue();
        final BigDecimal maxValue = max.getValue();
        // One-sided ranges are returned with the missing limit null. Only two empty limits give no
        // range at all.
        if (minValue == null && maxValue == null) {
            return null;
        }
        final DecimalRangeDTO range = new DecimalRangeDTO();
        range.setMin(minValue);
        range.setMax(maxValue);
        return range;
    }

    public void setDecimalDigits(final int decimalDigits) {
        // The stored count and both inner fields are updated together, so the read-only text
        // matches the inputs.
        this.decimalDigits = decimalDigits;
        min.setDecimalDigits(decimalDigits);
        max.setDecimalDigits(decimalDigits);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        min.setEnabled(enabled);
        max.setEnabled(enabled);
    }

    @Override
    protected void doSetValue(final DecimalRangeDTO value) {
        // A null range clears both limits.
        min.setValue(value == null ? null : value.getMin());
        max.setValue(value == null ? null : value.getMax());
    }

    @Override
    protected void onValidationChanged() {
        // Errors for the whole range are shown on the min field only.
        min.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return min.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final DecimalRangeDTO value) {
        if (value == null) {
            setViewWidgetText(viewWidget, null);
            return;
        }
        final ClientFormatter formatter = ClientFormatter.getInstance();
        setViewWidgetText(viewWidget, formatter.format(value.getMin(), decimalDigits) + " - " + formatter.format(value.getMax(), decimalDigits));
    }
}
