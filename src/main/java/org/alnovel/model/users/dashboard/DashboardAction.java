package org.alnovel.model.users.dashboard;

/**
 * The possible values of dashboard action
 */
public enum DashboardAction {

    DOCUMENTATION;
}
