package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;

/**
 * The modal popup of a notification which needs the user's answer, such as a confirmation
 */
public class NotificationPopup extends ContainerPopup {

    private HTML message;

    public NotificationPopup(final String message) {
        this.message = new HTML(message);
        this.message.setStyleName("notificationPopup-message");
        popup.addStyleDependentName("notification");
        setAlignment(WidgetAlignment.CENTER);
        setGlassStyle(GlassStyle.LIGHT);
        setModal(true);
        add(this.message);
    }

    public void setMessage(final String message) {
        this.message.setHTML(message);
        position();
    }
}
