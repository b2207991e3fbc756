package org.alnovel.client.utils;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.layout.MainLayout;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.ui.widgets.NotificationPopup;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

/**
 * Shows messages to the user: notifications on top of the page, and popups for alerts and
 * confirmations
 */
public class Notification {

    private static NotificationDisplay current;
    private static NotificationPopup currentPopup;

    /**
     * Shows a message in a popup, closed by its OK button
     */
    public static NotificationPopup alert(final MessageKey key, final Object... args) {
        return alert(Translation.message(key, args));
    }

    /**
     * Shows a message in a popup, closed by its OK button
     */
    public static NotificationPopup alert(final String message) {
        final NotificationPopup popup = popup(message);
        popup.addAction(Translation.message(GeneralKeys.Ui.OK), () -> popup.setVisible(false), ActionPanel.Position.RIGHT);
        popup.setVisible(true);
        return popup;
    }

    /**
     * Asks the user to confirm the translated message. The callback's onSuccess runs on confirmation,
     * and onFailure, with a null cause, when the user cancels.
     */
    public static NotificationPopup confirm(final MessageKey key, final NotificationCallback callback, final Object... args) {
        return confirm(Translation.message(key, args), callback);
    }

    /**
     * Asks the user to confirm the message. The callback's onSuccess runs on confirmation, and
     * onFailure, with a null cause, when the user cancels.
     */
    public static NotificationPopup confirm(final String message, final NotificationCallback callback) {
        final NotificationPopup popup = popup(message);
        final boolean[] answered = new boolean[1];
        popup.addAction(Translation.message(GeneralKeys.Ui.NO), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        popup.addAction(Translation.message(GeneralKeys.Ui.YES), () -> {
            answered[0] = true;
            popup.setVisible(false);
            callback.onSuccess(null);
        }, ActionPanel.Position.RIGHT);
        // Any other way of closing the popup counts as a cancellation
        popup.addCloseHandler(event -> {
            if (!answered[0]) {
                callback.onFailure(null);
            }
        });
        popup.setVisible(true);
        return popup;
    }

    /**
     * Returns a confirmation popup with the given message, whose actions are added by the caller
     * before it is shown
     */
    public static NotificationPopup confirmCustom(final String message) {
        final NotificationPopup popup = popup(message);
        popup.setVisible(true);
        return popup;
    }

    public static NotificationDisplay error(final String message) {
        return show(NotificationLevel.ERROR, message);
    }

    /**
     * Shows an error which remains after the next navigation
     */
    public static NotificationDisplay errorFull(final String message) {
        final NotificationDisplay display = error(message);
        display.addStyleDependentName("full");
        return display.incrementStickiness();
    }

    /**
     * Returns the notification being shown, or null
     */
    public static NotificationDisplay getCurrentNotification() {
        return current != null && current.isAttached() ? current : null;
    }

    /**
     * Returns whether a notification popup is waiting for the user
     */
    public static boolean hasFocus() {
        return currentPopup != null && currentPopup.isVisible();
    }

    /**
     * Hides the current notification, unless it is fixed
     */
    public static void hide() {
        hide(false);
    }

    /**
     * Hides the current notification. A fixed one is only hidden when forced.
     */
    public static void hide(final boolean force) {
        if (current != null && (force || !current.isFixed())) {
            current.close();
            current = null;
        }
    }

    public static NotificationDisplay information(final String message) {
        return show(NotificationLevel.INFORMATION, message);
    }

    /**
     * Called on navigation: hides the current notification, unless it is sticky or fixed
     */
    public static void onNavigation() {
        if (current != null && current.onNavigation()) {
            hide(true);
        }
    }

    /**
     * Shows a notification with the given level and message, replacing the current one
     */
    public static NotificationDisplay show(final NotificationLevel level, final String message) {
        hide(true);
        final NotificationDisplay display = new NotificationDisplay(level, message);
        final MainLayout layout = Alnovel.getLayout();
        final Panel container = layout == null ? RootPanel.get() : layout.getNotificationContainer();
        container.add(display);
        current = display;
        return display;
    }

    /**
     * Shows the errors of the given validation
     */
    public static NotificationDisplay validation(final ValidationResult validation) {
        final List<String> errors = new ArrayList<>(validation.getGeneralErrors());
        for (final List<String> propertyErrors : validation.getPropertyErrors().values()) {
            errors.addAll(propertyErrors);
        }
        for (final List<String> fieldErrors : validation.getCustomFieldErrors().values()) {
            errors.addAll(fieldErrors);
        }
        final StringBuilder sb = new StringBuilder();
        for (final String error : errors) {
            if (sb.length() > 0) {
                sb.append("<br>");
            }
            sb.append(error);
        }
        return error(sb.length() == 0 ? Translation.message(GeneralKeys.Errors.VALIDATION) : sb.toString());
    }

    public static NotificationDisplay warning(final String message) {
        return show(NotificationLevel.WARNING, message);
    }

    /**
     * Shows a warning with an action button, labeled by the given key, which runs the given
     * handler
     */
    public static NotificationDisplay warning(final String message, final ClickHandler handler, final MessageKey buttonKey) {
        final NotificationDisplay display = warning(message);
        final ActionButton button = new ActionButton(Translation.message(buttonKey));
        button.addClickHandler(event -> {
            hide(true);
            handler.onClick(event);
        });
        display.addAction(button);
        return display;
    }

    /**
     * Shows a warning which stays until closed by the user
     */
    public static NotificationDisplay warningFixed(final String message) {
        final NotificationDisplay display = warning(message);
        display.setFixed(true);
        return display;
    }

    private static NotificationPopup popup(final String message) {
        final NotificationPopup popup = new NotificationPopup(StringHelper.isBlank(message) ? "" : message);
        popup.addCloseHandler(event -> {
            if (currentPopup == popup) {
                currentPopup = null;
            }
        });
        currentPopup = popup;
        return popup;
    }
}
