package org.alnovel.model.users.users;

/**
 * Activities of a user that are recorded
 */
public enum UserActivityType {

    MESSAGE,
    NOTIFICATION,
    CUSTOMIZE_DASHBOARD_ACTIONS,
    RESTORE_DASHBOARD_ACTIONS;
}
