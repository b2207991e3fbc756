package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * Creates notifications for users and administrators
 */
public interface NotificationHandler {

    /**
     * Returns the handler of administrator notifications
     */
    AdminNotificationsHandler admin();

    /**
     * Notifies the given user. The arguments are those of the notification message.
     */
    void notify(BasicUser user, UserNotificationType type, NotificationURL url, User relatedUser, Object... arguments);

    /**
     * Returns the handlers of notifications for the given user
     */
    UserNotificationsHandlerAccessor user(BasicUser user);

    /**
     * Returns the text to append the description of the given transaction to a notification, or an empty text
     */
    String withDescription(Transaction transaction);

}
