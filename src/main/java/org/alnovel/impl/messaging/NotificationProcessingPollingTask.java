/*
 * Polls the notifications not yet processed, in batches of at most 100 by ascending id, and
 * delivers each by e-mail and SMS as the recipient's settings for its type ask. finish marks each
 * handled notification processed regardless of its error argument, so later polls do not pick it
 * again.
 */
package org.alnovel.impl.messaging;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.QNotification;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.utils.notifications.MailContent;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.utils.StringHelper;

/**
 * Delivers the new notifications by e-mail and SMS, as the settings of each recipient for the notification type ask, unless
 * the notification skips them. Each notification is handled once.
 */
@Component
public class NotificationProcessingPollingTask extends EntityBatchPollingTask<Notification> {

    @Autowired
    private NotificationSettingsServiceLocal notificationSettingsService;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;

    public NotificationProcessingPollingTask() {
        // Gives the base batch task the entity class it works on.
        super(Notification.class);
    }

    @Override
    public String getName() {
        return "Notification processing";
    }

    @Override
    protected void finish(final Notification notification, final Throwable error) throws Throwable {
        // The error is not looked at: a notification whose delivery failed is marked processed
        // too.
        notification.setProcessed(true);
    }

    @Override
    protected int getSleepSeconds() {
        return 60;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        final QNotification n = QNotification.notification;
        // Oldest ids first, at most 100 per call.
        return from(n).where(n.processed.isFalse()).orderBy(n.id.asc()).limit(100).list(n.id);
    }

    @Override
    protected void process(final Notification notification) throws Throwable {
        // Both channels skipped means nothing to send, so the settings are not even loaded.
        if (notification.isSkipEmail() && notification.isSkipSms()) {
            return;
        }
        final NotificationTypeSettingsDTO settings = notificationSettingsService.getNotificationTypeSettings(notification);
        final BasicUser user = notification.getUser();
        // Null or false in the settings means no e-mail, as does a blank address.
        if (!notification.isSkipEmail() && Boolean.TRUE.equals(settings.getNotifyByEmail()) && StringHelper.isNotBlank(user.getEmail())) {
            final MailContent content = new MailContent(notification.getMailSubject(), notification.getHtmlText());
            // The content is built once above; the supplier only hands it back.
            mailHandler.send(null, user, MailContext.NOTIFICATION, () -> content);
        }
        // The SMS needs its own non-blank text; the user's phone is not checked here.
        if (!notification.isSkipSms() && Boolean.TRUE.equals(settings.getNotifyBySms()) && StringHelper.isNotBlank(notification.getSms())) {
            outboundSmsHandler.send(user, notification.getSms(), OutboundSmsType.NOTIFICATION);
        }
    }
}
