package org.alnovel.model.messaging.notifications;

public class NotificationsStatusVO {
}
