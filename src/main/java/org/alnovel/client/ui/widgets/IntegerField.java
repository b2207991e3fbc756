/*
 * Edits an optional integer through a text field. A key press filter keeps non-numeric characters
 * out while typing, and a blur check clears text that still doesn't parse, such as pasted letters.
 * Reading parses the trimmed text and caps it at the maximum value; writing formats the number,
 * padding it with leading zeros when asked. Change and instant change notifications come from the
 * inner text field, and validation errors are shown on it.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.ValueBoxBase;

import org.alnovel.utils.StringHelper;

/**
 * A field for an integer number. Keys that aren't digits are rejected.
 */
public class IntegerField extends Field<Integer> implements HasTextField, HasInstantChangeHandlers {

    /**
     * Returns whether the typed key is accepted in a number field: digits, control keys and, when
     * negative numbers are allowed, a minus sign at the start
     */
    public static boolean isValidKey(final KeyPressEvent event, final boolean allowNegative, final String currentText) {
        final char c = event.getCharCode();
        final int keyCode = event.getNativeEvent().getKeyCode();
        // Shortcuts with control, alt or meta are always let through, so copy and paste keep
        // working.
        if (event.isControlKeyDown() || event.isAltKeyDown() || event.isMetaKeyDown()) {
            return true;
        }
        // A zero char code, or a navigation or editing key code, is allowed so the caret can move
        // and text can be deleted.
        if (c == 0 || keyCode == KeyCodes.KEY_BACKSPACE || keyCode == KeyCodes.KEY_DELETE || keyCode == KeyCodes.KEY_TAB
                || keyCode == KeyCodes.KEY_LEFT || keyCode == KeyCodes.KEY_RIGHT || keyCode == KeyCodes.KEY_HOME
                || keyCode == KeyCodes.KEY_END || keyCode == KeyCodes.KEY_ENTER) {
            return true;
        }
        if (Character.isDigit(c)) {
            return true;
        }
        // A minus is accepted only when negatives are allowed, the text has no minus yet, and, in
        // a value box, the caret is at position 0. So with text "12" and the caret after "1", a
        // minus is rejected.
        return c == '-' && allowNegative && (currentText == null || currentText.indexOf('-') < 0)
                && (!(event.getSource() instanceof ValueBoxBase) || ((ValueBoxBase<?>) event.getSource()).getCursorPos() == 0);
    }

    private TextField textField = new TextField();
    private boolean allowNull = true;
    private boolean allowNegative;
    private boolean fillWithZeros;
    private Integer maxValue;
    private Integer maxDigits;

    public IntegerField() {
        textField.addChangeHandler(defaultChangeHandler());
        final TextBox textBox = textField.getTextBox();
        textBox.addStyleName("rightAligned");
        textBox.addKeyPressHandler(event -> {
            if (!isValidKey(event, allowNegative, textBox.getValue())) {
                event.preventDefault();
                event.stopPropagation();
            }
        });
        textBox.addBlurHandler(event -> {
            // Text inserted by other means than typing is checked when leaving the field
            final String text = textField.getValue();
            if (StringHelper.isNotBlank(text) && parse(text) == null) {
                textField.setValue("");
            }
        });
        delegateNestedChangeHandlers = true;
        initWidget(textField);
    }

    public IntegerField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public HandlerRegistration addInstantChangeHandler(final InstantChangeHandler handler) {
        return textField.addInstantChangeHandler(handler);
    }

    /**
     * Sizes the field to the maximum number of digits
     */
    public void adjustToMaxDigits() {
        // Widens the field by 10 pixels per digit after a first 15, so 4 digits give 15 + 30 = 45
        // pixels.
        if (maxDigits != null && maxDigits > 0) {
            textField.setWidth(15 + 10 * (maxDigits - 1) + "px");
        }
    }

    /**
     * Returns the text in the field, empty when there is none
     */
    public String getRawValue() {
        final String text = textField.getValue();
        return text == null ? "" : text.trim();
    }

    @Override
    public FieldSize getSize() {
        return textField.getSize();
    }

    @Override
    public TextField getTextField() {
        return textField;
    }

    /**
     * Returns the number, limited to the maximum value. An empty field gives null, or 0 when null
     * isn't allowed.
     */
    @Override
    public Integer getValue() {
        // Text beyond the int range, such as "99999999999", doesn't parse and is then treated as
        // empty.
        Integer value = parse(getRawValue());
        if (value == null) {
            return allowNull ? null : 0;
        }
        // Only the upper bound is applied. With a maximum of 100, typing 250 reads as 100, though
        // the text still shows 250.
        if (maxValue != null && value > maxValue) {
            value = maxValue;
        }
        return value;
    }

    public void setAllowNegative(final boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public void setAllowNull(final boolean allowNull) {
        this.allowNull = allowNull;
    }

    /**
     * Sets whether the value is shown with leading zeros up to the maximum digits
     */
    public void setFillWithZeros(final boolean fillWithZeros) {
        this.fillWithZeros = fillWithZeros;
    }

    public void setMaxDigits(final int maxDigits) {
        this.maxDigits = maxDigits;
        // Also caps how many characters the text box accepts, a minus sign included.
        textField.setMaxLength(maxDigits);
    }

    public void setMaxValue(final Integer maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Sets the text in the field as it is
     */
    public void setRawValue(final String value) {
        textField.setValue(value == null ? "" : value);
    }

    @Override
    public void setSize(final FieldSize size) {
        // A null size falls back to small.
        textField.setSize(size == null ? FieldSize.SMALL : size);
    }

    @Override
    protected void doSetValue(final Integer value) {
        if (value == null) {
            // When null isn't allowed, a null value is shown as 0, padded when zeros are filled.
            textField.setValue(allowNull ? "" : zeros(0));
        } else {
            textField.setValue(zeros(value));
        }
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

    private Integer parse(final String text) {
        if (StringHelper.isBlank(text)) {
            return null;
        }
        try {
            // Surrounding spaces are ignored, and a leading plus or minus sign is accepted by the
            // parser.
            return Integer.valueOf(text.trim());
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    private String zeros(final int value) {
        String text = String.valueOf(value);
        // Pads only when a maximum digit count is set. With 3 digits, 7 becomes "007", while
        // numbers already that long are kept whole.
        if (fillWithZeros && maxDigits != null) {
            while (text.length() < maxDigits) {
                text = "0" + text;
            }
        }
        return text;
    }
}
