package org.alnovel.model.users.dashboard;

/**
 * The counters shown in the dashboard, each linking to what it counts
 */
public enum DashboardStatusLinkType {

    UNREAD_MESSAGES,
    USER_ALERTS,
    SYSTEM_ALERTS,
    APPLICATION_ERRORS,
    CONNECTED_ADMINISTRATORS,
    CONNECTED_BROKERS,
    CONNECTED_MEMBERS,
    CONNECTED_OPERATORS,
    PAYMENTS_TO_QUALIFY,
    PENDING_PURCHASES,
    PENDING_SALES,
    MY_ADS,
    MY_WEBSHOP,
    RECEIVED_REFERENCES,
    RECEIVED_TRANSACTION_FEEDBACKS,
    PENDING_USERS;
}
