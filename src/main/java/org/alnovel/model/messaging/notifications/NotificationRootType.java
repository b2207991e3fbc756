/*
 * Lists the groups that user notification types belong to, and builds each group's message key
 * under the notification settings submodule from its camelized constant name.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The groups of user notification types
 */
public enum NotificationRootType {
    ACCOUNT,
    BROKERING,
    FEEDBACK_AND_REFERENCE,
    MARKETPLACE_BUYER,
    MARKETPLACE_SELLER,
    PERSONAL;

    public MessageKey getMessageKey() {
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "root." + StringHelper.camelize(name()));
    }
}
