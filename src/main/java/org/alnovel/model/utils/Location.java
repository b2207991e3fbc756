package org.alnovel.model.utils;

/**
 * The places of the application that links in notifications lead to, through the redirect URL that takes the location's
 * name and the id of the entity shown there
 */
public enum Location {

    ADVERTISEMENT,
    CHARGEBACK,
    ERROR_LOG,
    EXTERNAL_PAYMENT,
    IMPORTS,
    NETWORK,
    NEW_USER,
    NOTIFICATION_SETTING,
    PAYMENT,
    PAYMENT_REQUEST,
    PUBLIC_USER_REGISTRATION,
    RECURRING_PAYMENT,
    SCHEDULED_PAYMENT,
    SYSTEM_ALERT,
    TICKET,
    USER_ALERT,
    VOUCHER,
    VOUCHER_TYPE;
}
