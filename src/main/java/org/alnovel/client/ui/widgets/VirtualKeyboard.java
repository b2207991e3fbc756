/*
 * Builds a grid of buttons from a password input, where each button stands for a group of
 * characters given by the server. Each press appends that button's value to a list and one mark to
 * the text box, and fires a native change event so change handlers registered on this widget run.
 * getValue joins the pressed values with the input's separator, and clear resets the list and the
 * box; the box never holds the typed characters.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.TextBox;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * A keyboard of buttons for typing a password with the mouse. Each button may stand for several
 * characters; the value is the sequence of the pressed buttons, joined by the password input's
 * separator, for the server to match. The text box shows a mark per pressed button.
 */
public class VirtualKeyboard extends Composite implements HasChangeHandlers {

    private static final String MARK = "\u25cf";

    private final PasswordInputDTO passwordInput;
    private final TextBox textBox;
    /**
     * The values of the pressed buttons in press order; getValue is built from this, not from the
     * text box.
     */
    private final List<String> pressed = new ArrayList<>();

    public VirtualKeyboard(final PasswordInputDTO passwordInput, final TextBox textBox) {
        this.passwordInput = passwordInput;
        this.textBox = textBox;
        final List<String> buttons = passwordInput.getButtons();
        // A positive buttons-per-row is used; otherwise all buttons go in one row, and the minimum
        // of 1 keeps the division below safe when there are no buttons.
        final int perRow = Math.max(1, passwordInput.getButtonsPerRow() > 0 ? passwordInput.getButtonsPerRow() : buttons.size());
        // Rounds up: 10 buttons at 4 per row give (10 + 3) / 4 = 3 rows, the last holding 2
        // buttons.
        final int rows = (buttons.size() + perRow - 1) / perRow;
        final Grid grid = new Grid(rows, perRow);
        grid.setStyleName("virtualKeyboard");
        for (int i = 0; i < buttons.size(); i++) {
            final String value = buttons.get(i);
            final Button button = new Button();
            button.setText(label(value));
            button.setStyleName("virtualKeyboard-button");
            button.addClickHandler(event -> press(value));
            // Button 9 of 10 at 4 per row goes to row 9 / 4 = 2, column 9 % 4 = 1.
            grid.setWidget(i / perRow, i % perRow, button);
        }
        initWidget(grid);
    }

    @Override
    public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
        return addHandler(handler, ChangeEvent.getType());
    }

    /**
     * Removes the pressed buttons
     */
    public void clear() {
        pressed.clear();
        textBox.setValue("");
        fireChange();
    }

    /**
     * Returns the pressed buttons, joined by the separator, or null when none was pressed
     */
    public String getValue() {
        if (pressed.isEmpty()) {
            return null;
        }
        // A null separator joins without any; pressed values ab and cd with separator | give
        // ab|cd.
        final String separator = passwordInput.getSeparator() == null ? "" : passwordInput.getSeparator();
        final StringBuilder sb = new StringBuilder();
        for (final String value : pressed) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(value);
        }
        return sb.toString();
    }

    private void fireChange() {
        // Firing a native change event on this widget reaches the handlers added through
        // addChangeHandler.
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), this);
    }

    /**
     * Spaces the characters of a value for the button text, so abc is shown as a b c.
     */
    private String label(final String value) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(value.charAt(i));
        }
        return sb.toString();
    }

    private void press(final String value) {
        final int max = passwordInput.getMaxLength();
        // A max of 0 or less means no limit; with a max of 8, a ninth press is ignored and fires
        // no change.
        if (max > 0 && pressed.size() >= max) {
            return;
        }
        pressed.add(value);
        textBox.setValue(textBox.getValue() + MARK);
        fireChange();
    }
}
