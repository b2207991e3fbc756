/*
 * A GWT form field that edits an arbitrary-precision integer through a wrapped text box, which is
 * the only place the value is held. Key presses are screened by IntegerField.isValidKey against
 * the negative-sign setting and the current text. Rejected keys go to onKeyRejected and are
 * cancelled. A blur handler clears text that still fails to parse. getValue parses the text on
 * demand and doSetValue writes the decimal string back. setMaxLength caps the characters and
 * records maxDigits, which adjustToMaxDigits later turns into a pixel width.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextBox;

import java.math.BigInteger;

import org.alnovel.utils.StringHelper;

public class BigIntegerField extends Field<BigInteger> implements HasTextField {

    /**
     * Default character cap applied in the constructor; a leading minus sign counts against it.
     */
    private static final int DEFAULT_MAX_LENGTH = 21;

    private TextField textField = new TextField();
    private boolean allowNegative;

    private Integer maxDigits;

    public BigIntegerField() {
        // Change events of the inner text field are routed to the handler supplied by Field.
        textField.addChangeHandler(defaultChangeHandler());
        // Also initialises maxDigits, so adjustToMaxDigits has a value even if callers never call
        // setMaxLength.
        setMaxLength(DEFAULT_MAX_LENGTH);
        final TextBox textBox = textField.getTextBox();
        textBox.addKeyPressHandler(event -> {
            // The check sees the text before the key is applied and reads allowNegative at key
            // time, so a later setAllowNegative takes effect without registering the handler
            // again.
            if (!IntegerField.isValidKey(event, allowNegative, textBox.getValue())) {
                onKeyRejected(event.getCharCode());
                // preventDefault keeps the character out of the box; stopPropagation hides the key
                // from outer handlers.
                event.preventDefault();
                event.stopPropagation();
            }
        });

        // Properly handle letters getting around
        textBox.addBlurHandler(event -> {
            String text = textField.getValue();
            // Empty text is left as is; getValue reports it as null.
            if (text == null || text.length() == 0) {
                return;
            }
            try {
                // If this isn't a valid number, clear the field
                new BigInteger(text);
            } catch (NumberFormatException e) {
                // For example, a lone "-" left on blur fails parsing and is cleared.
                textField.setValue("");
            }
        });

        textField.setWidth("100px");
        initWidget(textField);
    }

    public BigIntegerField(final String label) {
        this();
        setLabel(label);
    }

    /**
     * Adjust the width of this field to the number of max digits
     */
    public void adjustToMaxDigits() {
        if (maxDigits != null && maxDigits > 0) {
            final int baseWidth = 15;
            final int stepWidth = 10;
            // For example, maxDigits 21 gives 15 + 10 * 20 = 215px and maxDigits 1 gives 15px;
            // this replaces the 100px set in the constructor.
            textField.setWidth(baseWidth + stepWidth * (maxDigits - 1) + "px");
        }
    }

    public int getMaxLength() {
        final TextBox textBox = textField.getTextBox();
        return textBox.getMaxLength();
    }

    @Override
    public FieldSize getSize() {
        return this.textField.getSize();
    }

    @Override
    public TextField getTextField() {
        return this.textField;
    }

    @Override
    public BigInteger getValue() {
        String text = textField.getValue();
        // Blank text maps to null instead of being parsed.
        if (StringHelper.isBlank(text)) {
            return null;
        }
        if ("-".equals(text)) {
            // The user has entered '-'. Make sure this will not make the widget go invalid
            text = "-0";
        }
        // Parsing is base 10; the substituted "-0" yields zero.
        return new BigInteger(text);
    }

    public boolean isAllowNegative() {
        return allowNegative;
    }

    public void setAllowNegative(final boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public void setMaxLength(int maxLength) {
        final TextBox textBox = textField.getTextBox();
        textBox.setMaxLength(maxLength);
        // maxDigits mirrors the character cap, so a sign character is counted as a digit here.
        maxDigits = maxLength;
    }

    @Override
    public void setSize(FieldSize size) {
        // A null size falls back to MEDIUM before delegating.
        if (size == null) {
            size = FieldSize.MEDIUM;
        }
        textField.setSize(size);
    }

    @Override
    protected void doSetValue(final BigInteger value) {
        if (value == null) {
            textField.setValue("");
        } else {
            // toString gives base-10 digits with a leading minus for negatives, the same form
            // getValue parses back.
            textField.setValue(value.toString());
        }

    }

    /**
     * May be overriden in order to make something when a key is rejected
     *
     * @param charCode the rejected character
     */
    protected void onKeyRejected(final char charCode) {
    }

    @Override
    protected void onValidationChanged() {
        // validationErrors is inherited from Field and forwarded so the text field shows the
        // messages.
        textField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus requests are directed to the inner text box.
        return textField.getTextBox();
    }

    @Override
    protected String resolveSizeClass(final FieldSize size) {
        // No size class is contributed here; setSize delegates sizing to the text field instead.
        return null;
    }
}
