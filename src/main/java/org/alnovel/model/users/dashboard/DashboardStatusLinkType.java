package org.alnovel.model.users.dashboard;

/**
 * The possible values of dashboard status link type
 */
public enum DashboardStatusLinkType {

    APPLICATION_ERRORS,
    CONNECTED_ADMINISTRATORS,
    CONNECTED_BROKERS,
    CONNECTED_MEMBERS,
    CONNECTED_OPERATORS,
    MY_ADS,
    MY_WEBSHOP,
    PAYMENTS_TO_QUALIFY,
    PENDING_PURC;
}
