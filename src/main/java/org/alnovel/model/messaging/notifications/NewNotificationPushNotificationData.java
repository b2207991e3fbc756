/*
 * Payload of two parts, a NotificationVO and a NotificationsStatusVO, each reachable through its
 * getter, its setter or its property constant.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Pushed to the user when a notification arrives
 */
public class NewNotificationPushNotificationData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant's name string matches its field name. Renaming a field without changing the
     * string leaves the constant under the old name.
     */
    public static final BasicProperty<NotificationVO, NewNotificationPushNotificationData> NOTIFICATION = new BasicProperty<>(NewNotificationPushNotificationData.class, "notification", NotificationVO.class, NewNotificationPushNotificationData::getNotification, NewNotificationPushNotificationData::setNotification);
    public static final BasicProperty<NotificationsStatusVO, NewNotificationPushNotificationData> NOTIFICATIONS_STATUS = new BasicProperty<>(NewNotificationPushNotificationData.class, "notificationsStatus", NotificationsStatusVO.class, NewNotificationPushNotificationData::getNotificationsStatus, NewNotificationPushNotificationData::setNotificationsStatus);

    /**
     * Both fields start null, and nothing here requires either one to be set, so a reader may
     * receive one without the other.
     */
    private NotificationVO notification;
    private NotificationsStatusVO notificationsStatus;

    public NotificationVO getNotification() {
        return notification;
    }

    public NotificationsStatusVO getNotificationsStatus() {
        return notificationsStatus;
    }

    public void setNotification(final NotificationVO notification) {
        this.notification = notification;
    }

    public void setNotificationsStatus(final NotificationsStatusVO notificationsStatus) {
        this.notificationsStatus = notificationsStatus;
    }
}
