/*
 * Edits a fraction as a percentage. The inner AmountField shows the value multiplied by 100 and
 * getValue divides it back, so a stored 0.125 appears as 12.5 followed by the units label, which
 * defaults to a percent sign. A horizontal panel holds the amount field, a spacer and the units
 * label, and the read-only view formats the same hundredfold value at the configured scale.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.utils.BigDecimalHelper;

public class PercentageField extends Field<BigDecimal> {
    /**
     * Dividing a shown percentage by 100 adds two decimal places: a percentage with s decimals
     * becomes a fraction with up to s + 2, as 12.5 with one decimal becomes 0.125 with three.
     * Hence the two-place margin below the helper's maximum.
     */
    private static final int DEFAULT_SCALE = BigDecimalHelper.MAX_SCALE - 2;

    private int scale;

    private AmountField decimalField;
    private HTML unitsLabel;

    public PercentageField() {
        this(null, null);
    }

    public PercentageField(AmountField.Signal signal) {
        this(null, signal);
    }

    public PercentageField(String label) {
        this(label, null);
    }

    public PercentageField(String label, AmountField.Signal signal) {
        this(label, signal, null);
    }

    public PercentageField(String label, AmountField.Signal signal, String units) {
        this(label, signal, units, null);
    }

    public PercentageField(String label, AmountField.Signal signal, String units, Integer scale) {
        this(label, signal, units, scale, 5);
    }

    public PercentageField(String label, AmountField.Signal signal, String units, Integer scale, Integer integerDigits) {
        delegateNestedChangeHandlers = true;
        // A missing sign defaults to POSITIVE and a missing scale to DEFAULT_SCALE. A scale above
        // DEFAULT_SCALE is rejected rather than clamped.
        if (signal == null) {
            signal = AmountField.Signal.POSITIVE;
        }
        if (scale == null) {
            scale = DEFAULT_SCALE;
        } else if (scale > DEFAULT_SCALE) {
            throw new IllegalArgumentException("Invalid scale: " + scale + ". The maximum supported scale for percentage values is: " + DEFAULT_SCALE);
        }
        this.scale = scale;
        if (units == null) {
            // The HTML entity is a non-breaking space, which keeps the percent sign on the same
            // line as the number.
            units = "&nbsp;%";
        }
        decimalField = new AmountField(signal, integerDigits, scale, true);
        decimalField.addStyleDependentName("percent");
        // Edits in the inner field are forwarded as this field's change events.
        decimalField.addChangeHandler(defaultChangeHandler());
        decimalField.setDecimalDigits(scale);
        decimalField.setSize(FieldSize.TINY);
        Panel panel = new HorizontalPanel();
        panel.add(decimalField);
        unitsLabel = new HTML(units);
        unitsLabel.setStyleName("spacedLabel");
        panel.add(new Space());
        panel.add(unitsLabel);
        initWidget(panel);
        setLabel(label);
    }

    public void adjustDecimalFieldToMaxDigits() {
        decimalField.adjustToMaxDigits();
    }

    @Override
    public BigDecimal getValue() {
        BigDecimal value = decimalField.getValue();
        if (value != null) {
            // Turns the shown percentage back into a fraction, so 12.5 becomes 0.125; an empty
            // field gives null.
            value = value.divide(BigDecimalHelper.ONE_HUNDRED);
        }
        return value;
    }

    @Override
    protected void doSetValue(BigDecimal value) {
        decimalField.setValue(percentage(value));
    }

    @Override
    protected void onValidationChanged() {
        decimalField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return decimalField;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, BigDecimal value) {
        String text = "";
        if (value != null) {
            // getText returns the label's text rather than its HTML, so the default units append a
            // non-breaking space character and "%" after the formatted number.
            text = ClientFormatter.getInstance().format(percentage(value), scale) + unitsLabel.getText();
        }
        ((Label) viewWidget).setText(text);
    }

    /**
     * Null passes through, so an empty value clears the inner field.
     */
    private BigDecimal percentage(BigDecimal value) {
        if (value == null) {
            return null;
        }
        return value.multiply(BigDecimalHelper.ONE_HUNDRED);
    }
}
