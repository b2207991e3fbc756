/*
 * Guards the notification service: each of the three calls requires a logged-in session and then
 * delegates unchanged. No call takes a user argument, so every call works on the notifications of
 * the current session.
 */
package org.alnovel.security.messaging;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.NotificationService;
import org.alnovel.utils.Page;

/**
 * Security implementation for {@link NotificationService}: each logged user handles its own notifications
 */
@Security
public class NotificationServiceSecurity extends BaseServiceSecurity implements NotificationService {

    /**
     * Local service that resolves the current session's notifications.
     */
    @Autowired
    private NotificationServiceLocal notificationService;

    @Override
    public NotificationsStatusVO getNotificationsStatus() throws FrameworkException {
        // The login check is the only rule; a logged user needs no extra permission to read its
        // own notification counts.
        checkLoggedIn();
        return notificationService.getNotificationsStatus();
    }

    @Override
    public void markAllRead() throws FrameworkException {
        // Marks everything of the current session as read; the login check keeps guests from
        // reaching it.
        checkLoggedIn();
        notificationService.markAllRead();
    }

    @Override
    public Page<NotificationVO> search(final NotificationQuery query) throws FrameworkException {
        // The query is forwarded as given, with no owner field added here, so the local service
        // decides whose notifications it pages.
        checkLoggedIn();
        return notificationService.search(query);
    }
}
