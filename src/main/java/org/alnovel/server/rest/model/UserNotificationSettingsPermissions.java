package org.alnovel.server.rest.model;

/**
 * Permissions over the notification settings of a user
 */
public class UserNotificationSettingsPermissions implements RestModel {
}
