package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.utils.MessageKey;

/**
 * A field for a rate that changes with time, such as the A-rate or D-rate of a balance. It may be
 * followed by a text telling the moment it refers to.
 */
public class TimeBasedRateField extends Field<BigDecimal> {

    private static final int DECIMAL_DIGITS = 7;

    private final AmountField amount;
    private final MessageKey momentKey;

    public TimeBasedRateField(final String label) {
        this(label, null);
    }

    /**
     * @param momentKey The text telling the moment the rate refers to, or null
     */
    public TimeBasedRateField(final String label, final MessageKey momentKey) {
        super(label);
        this.momentKey = momentKey;
        delegateNestedChangeHandlers = true;
        amount = new AmountField(AmountField.Signal.POSITIVE, null, DECIMAL_DIGITS, false);
        amount.addChangeHandler(defaultChangeHandler());
        initWidget(amount);
    }

    @Override
    public BigDecimal getValue() {
        return amount.getValue();
    }

    @Override
    protected void doSetValue(final BigDecimal value) {
        amount.setValue(value);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return amount;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final BigDecimal value) {
        String text = null;
        if (value != null) {
            text = ClientFormatter.getInstance().format(value, DECIMAL_DIGITS);
            if (momentKey != null) {
                text += " (" + message(momentKey) + ")";
            }
        }
        setViewWidgetText(viewWidget, text);
    }
}
