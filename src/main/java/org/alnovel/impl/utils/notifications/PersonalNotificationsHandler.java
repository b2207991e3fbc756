/*
 * Declares the personal notifications, with each annotation giving the notification type. The
 * first argument is the URL entity when it is a SimpleEntity, and a later User argument is the
 * related user.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;

/**
 * Methods implemented by the handler of personal notifications. The first argument is the entity the notification is about.
 */
public interface PersonalNotificationsHandler {

    @PersonalNotification(PersonalNotificationType.BROKER_ASSIGNED)
    void brokerAssigned(BasicUser broker, BasicUser relatedUser);

    @PersonalNotification(PersonalNotificationType.BROKER_UNASSIGNED)
    void brokerUnassigned(BasicUser broker, BasicUser relatedUser);

    /**
     * There is no user argument, so there is no related user; the token type is the second message
     * argument as given.
     */
    @PersonalNotification(PersonalNotificationType.NEW_TOKEN)
    void newToken(SimpleEntity token, Object tokenType);

    @PersonalNotification(PersonalNotificationType.NEW_TOKEN_PENDING_ACTIVATION)
    void newTokenPendingActivation(SimpleEntity token, Object tokenType);

    /**
     * The URL entity is the password type, followed by type and status as message arguments.
     */
    @PersonalNotification(PersonalNotificationType.PASSWORD_STATUS_CHANGED)
    void passwordStatus(SimpleEntity passwordType, Object type, Object status);

    @PersonalNotification(PersonalNotificationType.TOKEN_STATUS_CHANGED)
    void tokenStatusChanged(SimpleEntity token, Object tokenType, Object status);

}
