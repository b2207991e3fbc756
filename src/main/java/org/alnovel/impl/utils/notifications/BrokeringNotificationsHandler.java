package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;

/**
 * Methods implemented by the handler of brokering notifications, received by brokers. The first argument is the entity the notification
 * is about.
 */
public interface BrokeringNotificationsHandler {

    @BrokeringNotification(BrokeringNotificationType.MEMBER_ASSIGNED)
    void memberAssigned(BasicUser member, BasicUser relatedUser);

    @BrokeringNotification(BrokeringNotificationType.MEMBER_UNASSIGNED)
    void memberUnassigned(BasicUser member, BasicUser relatedUser);

}
