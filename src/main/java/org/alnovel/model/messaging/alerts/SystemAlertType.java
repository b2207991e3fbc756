package org.alnovel.model.messaging.alerts;

/**
 * The kinds of alerts raised for the system as a whole
 */
public enum SystemAlertType {
    ACCOUNT_FEE_CHARGED_NO_FAILURES,
    ACCOUNT_FEE_CHARGED_WITH_FAILURES,
    APPLICATION_RESTARTED,
    CUSTOM,
    EMAIL_SENDING_FAILED,
    MAX_BLOCKED_USERS_REACHED,
    MAX_GLOBAL_SMS_REACHED,
    MAX_INCORRECT_LOGIN_ATTEMPTS,
    SMS_SENDING_FAILED;
}
