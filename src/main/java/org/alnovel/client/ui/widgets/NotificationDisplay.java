package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.model.utils.NotificationLevel;

/**
 * Shows a notification message on top of the page. It is closed by its close button or, unless it
 * is sticky, on the next navigation.
 */
public class NotificationDisplay extends Composite {

    private NotificationLevel level;
    private FlowPanel actions;
    private Anchor closeButton;
    private int stickiness;
    private boolean fixed;

    public NotificationDisplay(final NotificationLevel level, final String message) {
        this.level = level;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("notification");
        if (level != null) {
            panel.addStyleDependentName(level.name().toLowerCase());
        }
        closeButton = new Anchor("\u00d7");
        closeButton.setStyleName("notification-close");
        closeButton.addClickHandler(event -> close());
        panel.add(closeButton);
        final HTML text = new HTML(message);
        text.setStyleName("notification-message");
        panel.add(text);
        actions = new FlowPanel();
        actions.setStyleName("notification-actions");
        panel.add(actions);
        initWidget(panel);
    }

    /**
     * Adds a widget, such as a button, below the message
     */
    public void addAction(final Widget widget) {
        actions.add(widget);
    }

    /**
     * Removes this notification from the page
     */
    public void close() {
        removeFromParent();
    }

    public Anchor getCloseButton() {
        return closeButton;
    }

    public NotificationLevel getLevel() {
        return level;
    }

    /**
     * Makes the notification survive one more navigation
     */
    public NotificationDisplay incrementStickiness() {
        stickiness++;
        return this;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * Called on each navigation: returns whether the notification must be closed now, consuming a
     * level of stickiness otherwise
     */
    public boolean onNavigation() {
        if (fixed) {
            return false;
        }
        if (stickiness > 0) {
            stickiness--;
            return false;
        }
        return true;
    }

    /**
     * A fixed notification is only closed by its close button
     */
    public void setFixed(final boolean fixed) {
        this.fixed = fixed;
    }
}
