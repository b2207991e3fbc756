/*
 * Builds a button that, once clicked, disables itself and shows a translated countdown message
 * that updates each second, then restores its earlier text and enabled state. For example, with 3
 * seconds the button shows 3, 2 and 1 at one-second steps, and is restored one second after
 * showing 1.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.Timer;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * Creates a button which, after clicked, is disabled for a given amount of time while showing a message with countdown
 */
public class ActionButtonWithCountdown extends ActionButton {

    private int remaining = 0;
    private MessageKey disabledKey;
    /**
     * Captured at each click, so a text changed between clicks is the text that gets restored.
     */
    private String previousText;
    private Timer countdownTimer;

    public ActionButtonWithCountdown(final String text, final MessageKey disabledKey, final int disableSeconds) {
        super(text);
        this.disabledKey = disabledKey;
        countdownTimer = new Timer() {
            @Override
            public void run() {
                tick();
            }
        };
        addClickHandler(e -> {
            previousText = getText();
            setEnabled(false);
            remaining = disableSeconds;
            // The first tick runs at once, so the message shows the full count without waiting for
            // the first second.
            tick();
            countdownTimer.scheduleRepeating(1000);
        });
    }

    private void tick() {
        // Reaching zero also cancels the repeating timer, so later clicks can schedule it again.
        if (remaining <= 0) {
            setEnabled(true);
            setText(previousText);
            countdownTimer.cancel();
        } else {
            setText(Translation.message(disabledKey, remaining));
            remaining--;
        }
    }
}
