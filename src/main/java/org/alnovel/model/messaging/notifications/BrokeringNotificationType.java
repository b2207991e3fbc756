/*
 * Three notification types for brokers. Every constant returns the same propagation, role and root
 * type, so none of these is set per constant.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Notifications received by brokers about their brokered users
 */
public enum BrokeringNotificationType implements UserNotificationType {

    AD_PENDING_AUTHORIZATION,
    MEMBER_ASSIGNED,
    MEMBER_UNASSIGNED;

    @Override
    public MessageKey getMessageKey() {
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "type.brokering." + StringHelper.camelize(name()));
    }

    @Override
    public OperatorNotificationPropagation getPropagation() {
        // OWNER_ONLY for all three, unlike most AccountNotificationType constants, which use
        // ALL_OPERATORS.
        return OperatorNotificationPropagation.OWNER_ONLY;
    }

    @Override
    public Role getRole() {
        // This is the one enum here that returns BROKER; the account, feedback and marketplace
        // enums return MEMBER.
        return Role.BROKER;
    }

    @Override
    public NotificationRootType getRootType() {
        return NotificationRootType.BROKERING;
    }
}
