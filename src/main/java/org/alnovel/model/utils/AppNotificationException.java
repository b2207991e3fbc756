package org.alnovel.model.utils;

import org.alnovel.model.AlnovelException;

/**
 * A notification couldn't be sent to the mobile app, or the service that sends them couldn't be initialized
 */
public class AppNotificationException extends AlnovelException {

    private static final long serialVersionUID = -3874469232081402671L;

    public AppNotificationException() {
    }

    public AppNotificationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
