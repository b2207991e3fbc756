/*
 * Declares the feedback and reference notification methods, and each method's annotation names the
 * notification type it sends. When called through
 * NotificationsHandlerAccessorInvocationHandlerImpl, the first argument becomes the notification
 * URL's entity if it is a SimpleEntity, and the first later argument that is a User becomes the
 * related user. All arguments are passed in order as message arguments, so reordering parameters
 * shifts the message placeholders.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;

/**
 * Methods implemented by the handler of feedback and reference notifications. The first argument is the entity the notification is about.
 */
public interface FeedbackAndReferenceNotificationsHandler {

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_CHANGED)
    void feedbackChanged(SimpleEntity feedback, BasicUser from);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_CREATED)
    void feedbackCreated(SimpleEntity feedback, BasicUser from);

    /**
     * The notification leads to the payment, not to a feedback.
     */
    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_OPTIONAL)
    void feedbackOptional(SimpleEntity payment, BasicUser to);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_REPLY_CREATED)
    void feedbackReplyCreated(SimpleEntity feedback, BasicUser to);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_REQUIRED)
    void feedbackRequired(SimpleEntity payment, BasicUser to);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.REFERENCE_CHANGED)
    void referenceChanged(SimpleEntity reference, BasicUser from);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.REFERENCE_CREATED)
    void referenceCreated(SimpleEntity reference, BasicUser from);

}
