package org.alnovel.model.users.users;

/**
 * The possible values of user activity type
 */
public enum UserActivityType {

    CUSTOMIZE_DASHBOARD_ACTIONS,
    MESSAGE,
    NOTIFICATION,
    RESTORE_DASHBOARD_ACTIONS;
}
