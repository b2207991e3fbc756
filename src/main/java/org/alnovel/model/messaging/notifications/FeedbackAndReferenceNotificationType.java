/*
 * Notification types about references and payment feedback, all sharing one propagation, role and
 * root type and differing only in their message key.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Notifications about references and payment feedbacks
 */
public enum FeedbackAndReferenceNotificationType implements UserNotificationType {

    FEEDBACK_CHANGED,
    FEEDBACK_CREATED,
    FEEDBACK_EXPIRATION_REMINDER,
    FEEDBACK_OPTIONAL,
    FEEDBACK_REPLY_CREATED,
    FEEDBACK_REQUIRED,
    REFERENCE_CHANGED,
    REFERENCE_CREATED;

    @Override
    public MessageKey getMessageKey() {
        // For REFERENCE_CREATED the key is "type.feedbackAndReference." plus
        // StringHelper.camelize("REFERENCE_CREATED"), in NOTIFICATION_SETTINGS.
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "type.feedbackAndReference." + StringHelper.camelize(name()));
    }

    @Override
    public OperatorNotificationPropagation getPropagation() {
        // OWNER_ONLY, so unlike the marketplace enums these types are not propagated to all
        // operators.
        return OperatorNotificationPropagation.OWNER_ONLY;
    }

    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    @Override
    public NotificationRootType getRootType() {
        return NotificationRootType.FEEDBACK_AND_REFERENCE;
    }
}
