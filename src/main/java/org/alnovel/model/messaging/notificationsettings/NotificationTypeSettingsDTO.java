package org.alnovel.model.messaging.notificationsettings;

public class NotificationTypeSettingsDTO {
}
