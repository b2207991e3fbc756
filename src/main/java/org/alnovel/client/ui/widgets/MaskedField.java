/*
 * Restricts a text box to a mask in two ways. While the user types at the end of the text, a key
 * press handler checks each character against the next mask position and fills in literal
 * characters ahead of it. Any other edit, such as pasting or typing in the middle, is fixed when
 * the text changes: apply then rebuilds the text against the mask. Values set from code also pass
 * through apply.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;

import org.alnovel.utils.StringHelper;

/**
 * A text field whose text follows a mask: <code>#</code> stands for a digit, <code>a</code> or
 * <code>A</code> for a letter, <code>?</code> for a letter or digit and <code>*</code> for any
 * character. Other characters of the mask are literal, and are typed in by the field itself.
 */
public class MaskedField extends TextField implements HasTextField {

    private final String mask;

    public MaskedField(final String mask) {
        this.mask = mask;
        if (StringHelper.isNotBlank(mask)) {
            // The text can't be longer than the mask, and the mask itself is shown as the
            // placeholder.
            setMaxLength(mask.length());
            setPlaceholder(mask);
        }
        getTextBox().addKeyPressHandler(event -> {
            final char c = event.getCharCode();
            // Keys with no character, modifier combinations and backspace are let through
            // unchecked, as is all typing when there is no mask.
            if (c == 0 || event.isAnyModifierKeyDown() || event.getNativeEvent().getKeyCode() == KeyCodes.KEY_BACKSPACE
                    || StringHelper.isBlank(this.mask)) {
                return;
            }
            final String text = getTextBox().getText();
            final int position = getTextBox().getCursorPos();
            // For example, with mask "##/##", text "12" and the key '3': appendLiterals gives
            // "12/", the mask character at position 3 is '#', and '3' is a digit. The text becomes
            // "12/" and the key then adds the 3. With the key 'x', or once the text fills the
            // mask, the key is cancelled.
            if (getTextBox().getSelectionLength() == 0 && position == text.length()) {
                final String completed = appendLiterals(text);
                if (completed.length() >= this.mask.length() || !matches(this.mask.charAt(completed.length()), c)) {
                    getTextBox().cancelKey();
                } else if (!completed.equals(text)) {
                    getTextBox().setText(completed);
                }
            }
        });
        // Covers edits the key handler skips, such as pasting or typing in the middle of the text.
        getTextBox().addChangeHandler(event -> getTextBox().setText(apply(getTextBox().getText())));
    }

    public MaskedField(final String label, final String mask) {
        this(mask);
        setLabel(label);
    }

    public String getMask() {
        return mask;
    }

    @Override
    public TextField getTextField() {
        return this;
    }

    /**
     * Returns the given text following the mask: literal characters are put in place, and the
     * characters which don't fit are dropped
     */
    public String apply(final String text) {
        if (StringHelper.isBlank(mask) || text == null) {
            return text;
        }
        final StringBuilder sb = new StringBuilder();
        int maskIndex = 0;
        for (int i = 0; i < text.length() && maskIndex < mask.length(); i++) {
            final char c = text.charAt(i);
            // Mask literals are inserted until the current character matches one. For example,
            // with mask "(###)" and text "123", '(' is added before the 1, giving "(123". The loop
            // ends with the text, so the closing ')' is not added. A character that doesn't fit,
            // such as 'x' for '#', is dropped without moving on in the mask.
            while (maskIndex < mask.length() && isLiteral(mask.charAt(maskIndex)) && mask.charAt(maskIndex) != c) {
                sb.append(mask.charAt(maskIndex++));
            }
            if (maskIndex >= mask.length()) {
                break;
            }
            final char m = mask.charAt(maskIndex);
            if (isLiteral(m) ? m == c : matches(m, c)) {
                sb.append(c);
                maskIndex++;
            }
        }
        return sb.toString();
    }

    @Override
    protected void doSetValue(final String value) {
        super.doSetValue(apply(value));
    }

    private String appendLiterals(final String text) {
        final StringBuilder sb = new StringBuilder(text);
        // Adds the mask's literal characters that directly follow the end of the text. For
        // example, with mask "##/##", "12" becomes "12/".
        while (sb.length() < mask.length() && isLiteral(mask.charAt(sb.length()))) {
            sb.append(mask.charAt(sb.length()));
        }
        return sb.toString();
    }

    private static boolean isLiteral(final char m) {
        return m != '#' && m != 'a' && m != 'A' && m != '?' && m != '*';
    }

    private static boolean matches(final char m, final char c) {
        switch (m) {
            case '#':
                return Character.isDigit(c);
            case 'a':
            case 'A':
                return Character.isLetter(c);
            case '?':
                return Character.isLetterOrDigit(c);
            case '*':
                return true;
            // For a literal mask character, only that same character matches.
            default:
                return m == c;
        }
    }
}
