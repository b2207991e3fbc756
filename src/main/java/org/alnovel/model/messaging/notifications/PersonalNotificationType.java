/*
 * Lists the notifications about the user itself. Every constant behaves the same way: its message
 * key is built from the camelized name under type.personal, it is delivered to the destination
 * user only, it requires the member role, and it belongs to the personal root type.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Notifications about the user itself
 */
public enum PersonalNotificationType implements UserNotificationType {

    BROKER_ASSIGNED,
    BROKER_UNASSIGNED,
    MAX_SMS_PER_MONTH_REACHED,
    NEW_TOKEN,
    NEW_TOKEN_PENDING_ACTIVATION,
    PASSWORD_STATUS_CHANGED,
    TOKEN_STATUS_CHANGED,
    USER_STATUS_CHANGED;

    @Override
    public MessageKey getMessageKey() {
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "type.personal." + StringHelper.camelize(name()));
    }

    @Override
    public OperatorNotificationPropagation getPropagation() {
        // By the enum's own description, DESTINATION_ONLY sends to the destination user and to
        // none of that user's operators.
        return OperatorNotificationPropagation.DESTINATION_ONLY;
    }

    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    @Override
    public NotificationRootType getRootType() {
        return NotificationRootType.PERSONAL;
    }
}
