package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.alnovel.client.Alnovel;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.StringHelper;

/**
 * Amount entered as an integer field and a decimal field, separated by a label with the configured
 * decimal separator.
 */
public class AmountField extends Field<BigDecimal> implements HasInstantChangeHandlers {

    public enum Signal {
        POSITIVE, NEGATIVE, ALLOW_CHOICE, VIEW_NEGATIVE
    }

    private static final int DEFAULT_DECIMAL_DIGITS = 2;

    /**
     * Prefixes "-" to the input text unless it already starts with one, so negative-signal fields
     * always show the sign.
     */
    private static native void applyNegative(Element el) /*-{
		if($wnd.jQuery(el).val().charAt(0) !== '-') {
            $wnd.jQuery(el).val(el.value = '-' + $wnd.jQuery(el).val());
		}
    }-*/;

    private BigIntegerField number;
    private IntegerField decimal;
    private Label separator;
    private HorizontalPanel container;
    private Signal signal;
    private String numberSeparator;
    // The cachedValue will be set whenever the setValue() method is called, and reset when
    // the user modifies any of the internal fields.
    private BigDecimal cachedValue;
    private int integerDigits;
    private int decimalDigits;

    public AmountField() {
        this(Signal.POSITIVE);
    }

    /**
     * Creates an AmountField with the given signal
     * @see Signal
     */
    public AmountField(final Signal signal) {
        this(signal, null, DEFAULT_DECIMAL_DIGITS);
    }

    /**
     * Allows to set the signal, the integer and decimal digits
     * @see Signal
     */
    public AmountField(final Signal signal, final Integer integerDigits, final int decimalDigits) {
        this(signal, integerDigits, decimalDigits, true);
    }

    /**
     * Also allows to set whether the decimal part is filled with zeros
     */
    public AmountField(final Signal signal, final Integer integerDigits, final int decimalDigits, final boolean fillDecimals) {
        // The separator comes from the number format in the initialization data.
        this(signal, integerDigits, decimalDigits, String.valueOf(Alnovel.getInitializationData().getNumberFormat().getDecimalSeparator()), fillDecimals);
    }

    /**
     * Creates an AmountField with a custom label
     */
    public AmountField(final String label) {
        this();
        setLabel(label);
    }

    /**
     * Creates an AmountField with a custom label
     * @see Signal
     */
    public AmountField(final String label, final Signal signal) {
        this(signal);
        setLabel(label);
    }

    private AmountField(final Signal signal, final Integer integerDigits, final int decimalDigits, final String numberSeparator, final boolean fillDecimals) {
        this.signal = signal;
        this.numberSeparator = numberSeparator;
        delegateNestedChangeHandlers = true;

        // A null integerDigits allows up to 21 integer digits, used as the integer field's max
        // length.
        this.integerDigits = integerDigits == null ? 21 : integerDigits;

        container = new HorizontalPanel();
        number = new BigIntegerField() {
            @Override
            protected void onKeyRejected(final char c) {
                // When entering a decimal there, move focus to the decimals
                if (c == Alnovel.getInitializationData().getNumberFormat().getDecimalSeparator()) {
                    // The decimal digits are selected so that typing replaces them instead of
                    // appending.
                    decimal.setFocus(true);
                    decimal.getTextField().getTextBox().selectAll();
                }
            }
        };
        number.addStyleName("rightAligned");
        // Registered before the default handler so the stale cached value is cleared before
        // listeners call getValue.
        number.addChangeHandler(e -> cachedValue = null);
        number.addChangeHandler(defaultChangeHandler());
        number.setMaxLength(this.integerDigits);

        separator = new Label(numberSeparator);
        separator.setStyleName("fieldSeparator");

        decimal = new IntegerField();
        decimal.addChangeHandler(e -> cachedValue = null);
        decimal.addChangeHandler(defaultChangeHandler());
        if (fillDecimals) {
            decimal.addStyleName("centerAligned");
        }
        decimal.setFillWithZeros(fillDecimals);

        // Decimals must always have a value
        decimal.setAllowNull(false);

        container.add(number);
        container.add(separator);
        container.add(decimal);
        // Called after the widgets exist, since it toggles the separator and decimal visibility.
        setDecimalDigits(decimalDigits);

        applySignal();
        initWidget(container);
    }

    @Override
    public HandlerRegistration addInstantChangeHandler(final InstantChangeHandler handler) {
        final HandlerRegistration numberRegistration = number.getTextField().addInstantChangeHandler(handler);
        final HandlerRegistration decimalRegistration = decimal.addInstantChangeHandler(handler);
        return () -> {
            numberRegistration.removeHandler();
            decimalRegistration.removeHandler();
        };
    }

    /**
     * Adjusts the field to have the maximum number of digits on the integer part
     */
    public void adjustToMaxDigits() {
        number.adjustToMaxDigits();
    }

    @Override
    public FieldSize getSize() {
        return number.getSize();
    }

    @Override
    public BigDecimal getValue() {
        if (cachedValue != null) {
            // Return the last set value, rounded to the current decimal digits
            return BigDecimalHelper.round(cachedValue, decimalDigits);
        }
        final BigInteger numberValue = number.getValue();
        String decimalValue = decimal.getRawValue();
        // For negative signals the sign comes from the signal, because the integer field may be
        // empty.
        String sign = signal == Signal.NEGATIVE || signal == Signal.VIEW_NEGATIVE ? "-" : "";
        if (numberValue == null && (decimalValue == null || decimal.getValue().intValue() == 0)) {
            // The amount has no integer and no decimal part
            return null;
        } else if (numberValue == null && decimalValue != null) {
            // Only decimal part specified
            return BigDecimalHelper.toBigDecimal(sign + "0", decimalValue);
        } else if (numberValue != null) {
            final boolean isNegative = numberValue.signum() < 0 || number.getTextField().getValue().startsWith("-");
            if (isNegative) {
                sign = "-";
            }
            String intPart = sign + (numberValue);
            // Collapses repeated minus signs: a negative signal with integer -5 gives "--5", which
            // becomes "-5".
            intPart = intPart.replaceAll("\\-+", "-");
            if (StringHelper.isBlank(decimalValue)) {
                return new BigDecimal(intPart);
            }
            return BigDecimalHelper.toBigDecimal(intPart, decimalValue);
        }
        return null;
    }

    /**
     * Zero or fewer digits hides the separator and decimal field. A cached value is re-rounded to
     * the new precision.
     */
    public void setDecimalDigits(final int decimalDigits) {
        this.decimalDigits = decimalDigits;
        if (decimalDigits > 0) {
            decimal.setMaxDigits(decimalDigits);
            decimal.adjustToMaxDigits();
            separator.setVisible(true);
            decimal.setVisible(true);
            decimal.getTextField().setMaxLength(decimalDigits);
            // The already set raw value may have more digits than now allowed
            String decimalStr = decimal.getRawValue();
            // Raw "125" with decimalDigits lowered to 2 becomes "12".
            if (decimalStr.length() > decimalDigits) {
                decimal.setRawValue(decimalStr.substring(0, decimalDigits));
            }
        } else {
            separator.setVisible(false);
            decimal.setVisible(false);
        }
        // As the number of digits changed, we must re-format the cachedValue
        if (cachedValue != null) {
            setValue(cachedValue);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        decimal.setEnabled(enabled);
    }

    @Override
    public void setSize(FieldSize size) {
        if (size == null) {
            // A null size means SMALL; only the integer part is resized.
            size = FieldSize.SMALL;
        }
        number.setSize(size);
    }

    @Override
    protected void doSetValue(BigDecimal value) {
        if (value == null) {
            number.setValue(null);
            decimal.setValue(null);
            cachedValue = null;
        } else {
            // The unrounded value is kept so a later change to decimalDigits can round again from
            // it.
            cachedValue = value;
            // Round so that the values are formatted based on the decimalDigits precision
            value = BigDecimalHelper.round(value, decimalDigits);
            BigDecimal decimalPart = BigDecimal.ZERO;
            BigDecimal numberPart = BigDecimal.ZERO;
            // remainder keeps the sign of the value: -3.25 gives decimal part -0.25 and integer
            // part -3.00.
            decimalPart = value.remainder(BigDecimal.ONE);
            numberPart = value.subtract(decimalPart);
            if (signal == Signal.NEGATIVE || signal == Signal.VIEW_NEGATIVE) {
                // With a negative signal a positive 3.25 is shown negated: the integer text
                // becomes -3, the decimals 25.
                if (value.signum() > 0) {
                    numberPart = value.negate();
                }
            }
            number.setValue(numberPart.toBigInteger());
            final TextField intTextField = number.getTextField();
            // Negative numbers with no integer part must have its sign assured
            if ((numberPart.signum() < 0 || value.signum() < 0) && !intTextField.getValue().startsWith("-")) {
                // For 0.25 with a negative signal, numberPart -0.25 truncates to 0, so the integer
                // text gets a leading minus here.
                intTextField.setValue("-" + intTextField.getValue());
            }
            // Since the decimal part may have leading zeros, the decimal part must be forced
            String decimalStr = decimalPart.toPlainString();
            // We need to compute start and end for the substring below, to make sure that
            // the substring begins after point and ends with the maximum rounding digits
            // allowed.
            final int dotIdx = decimalStr.indexOf('.');
            // For "-0.25", dotIdx is 2, so the digits are taken from index 3 to 5, giving "25".
            final int begin = dotIdx + 1;
            int end = dotIdx + 1 + decimalDigits;
            end = end > decimalStr.length() ? decimalStr.length() : end;
            decimalStr = decimalStr.substring(begin, end);
            if (decimalStr.length() > decimalDigits) {
                decimalStr = decimalStr.substring(0, decimalDigits);
            }
            decimal.setRawValue(decimalStr);
        }
    }

    @Override
    protected void onValidationChanged() {
        // Validation errors are shown only on the integer part.
        number.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus always goes to the integer part.
        return number;
    }

    private void applySignal() {
        // Negative signals force the minus on every key release and fire a change. ALLOW_CHOICE
        // lets the user type the sign.
        switch (signal) {
            case NEGATIVE:
            case VIEW_NEGATIVE:
                number.addKeyUpHandler(event -> {
                    applyNegative(number.getElement());
                    fireChangeEvent();
                });
                break;
            case ALLOW_CHOICE:
                number.setAllowNegative(signal == Signal.ALLOW_CHOICE);
                break;
            case POSITIVE:
                break;
        }
    }
}
