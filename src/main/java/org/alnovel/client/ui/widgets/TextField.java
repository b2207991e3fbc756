/*
 * Wraps a TextBox as a string field and adds debounced instant change notifications. Each
 * qualifying key release restarts one lazily created timer, and the handlers run once, 400 ms
 * after the last such key. A flag tracks whether a notification is pending and is cleared when the
 * timer runs or is cancelled. The protected constructor lets a subclass supply its own TextBox.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A single line text field
 */
public class TextField extends Field<String> implements HasInstantChangeHandlers {

    /**
     * How long after the last key the instant change handlers are notified
     */
    private static final int INSTANT_CHANGE_DELAY = 400;

    private TextBox textBox;
    private List<InstantChangeHandler> instantChangeHandlers = new ArrayList<>();
    private Timer instantChangeTimer;
    private boolean instantChangeTimerRunning;

    public TextField() {
        this(new TextBox());
    }

    public TextField(final String label) {
        this();
        setLabel(label);
    }

    protected TextField(final TextBox textBox) {
        this.textBox = textBox;
        textBox.setStylePrimaryName("textField");
        textBox.addFocusHandler(defaultFocusHandler());
        textBox.addBlurHandler(defaultBlurHandler());
        textBox.addKeyUpHandler(event -> {
            final int key = event.getNativeKeyCode();
            // Enter, tab, escape and the up and down arrows do not count as edits, and nothing is
            // scheduled while no handler is registered.
            if (!instantChangeHandlers.isEmpty() && key != KeyCodes.KEY_ENTER && key != KeyCodes.KEY_TAB && key != KeyCodes.KEY_ESCAPE
                    && key != KeyCodes.KEY_UP && key != KeyCodes.KEY_DOWN) {
                scheduleInstantChange();
            }
        });
        initWidget(textBox);
    }

    public HandlerRegistration addBlurHandler(final BlurHandler handler) {
        return textBox.addBlurHandler(handler);
    }

    public HandlerRegistration addFocusHandler(final FocusHandler handler) {
        return textBox.addFocusHandler(handler);
    }

    @Override
    public HandlerRegistration addInstantChangeHandler(final InstantChangeHandler handler) {
        instantChangeHandlers.add(handler);
        // The registration removes one occurrence of the handler, so a handler added twice needs
        // two removals.
        return () -> instantChangeHandlers.remove(handler);
    }

    /**
     * Cancels the pending notification of the instant change handlers
     */
    public void cancelCurrentInstantChangeTimer() {
        if (instantChangeTimer != null) {
            instantChangeTimer.cancel();
        }
        // Cleared even when no timer was ever created, so the flag reads false afterwards.
        instantChangeTimerRunning = false;
    }

    public TextBox getTextBox() {
        return textBox;
    }

    @Override
    public String getValue() {
        return textBox.getValue();
    }

    public boolean isInstantChangeTimerRunning() {
        return instantChangeTimerRunning;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        textBox.setEnabled(enabled);
    }

    public void setMaxLength(final int maxLength) {
        textBox.setMaxLength(maxLength);
    }

    /**
     * Sets the text shown while the field is empty
     */
    public void setPlaceholder(final String placeholder) {
        // A null placeholder removes the hint by setting an empty attribute.
        textBox.getElement().setAttribute("placeholder", placeholder == null ? "" : placeholder);
    }

    @Override
    public void setWidth(final String width) {
        // Sizes the text box itself rather than the composite.
        textBox.setWidth(width);
    }

    @Override
    protected void doSetValue(final String value) {
        textBox.setValue(value == null ? "" : value);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textBox;
    }

    private void scheduleInstantChange() {
        // Created once on first use and then reused, so the cancel below always acts on the one
        // pending notification.
        if (instantChangeTimer == null) {
            instantChangeTimer = new Timer() {
                @Override
                public void run() {
                    // Cleared before the handlers run, so they see no pending notification.
                    instantChangeTimerRunning = false;
                    // Iterates over a copy, so a handler may add or remove handlers without
                    // disturbing the loop.
                    for (final InstantChangeHandler handler : new ArrayList<>(instantChangeHandlers)) {
                        handler.onInstantChange(TextField.this);
                    }
                }
            };
        }
        instantChangeTimer.cancel();
        // Restarting the timer debounces typing: keys released at 0, 150 and 300 ms give a single
        // notification at 700 ms.
        instantChangeTimerRunning = true;
        instantChangeTimer.schedule(INSTANT_CHANGE_DELAY);
    }
}
