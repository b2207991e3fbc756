package org.alnovel.model.messaging.notifications;

public class NewNotificationPushNotificationData {
}
