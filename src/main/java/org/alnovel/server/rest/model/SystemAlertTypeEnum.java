/*
 * Enumerates the kinds of system-wide alert, such as fee charges, restarts, sending failures and
 * reached limits. Each constant's JSON string is its name in lower camel case, so
 * MAX_GLOBAL_SMS_REACHED becomes maxGlobalSmsReached.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The types of system alert
 */
public enum SystemAlertTypeEnum implements ValuedEnum {

    ACCOUNT_FEE_CHARGED_NO_FAILURES("accountFeeChargedNoFailures"),
    ACCOUNT_FEE_CHARGED_WITH_FAILURES("accountFeeChargedWithFailures"),
    APPLICATION_RESTARTED("applicationRestarted"),
    CUSTOM("custom"),
    EMAIL_SENDING_FAILED("emailSendingFailed"),
    MAX_BLOCKED_USERS_REACHED("maxBlockedUsersReached"),
    MAX_GLOBAL_SMS_REACHED("maxGlobalSmsReached"),
    MAX_INCORRECT_LOGIN_ATTEMPTS("maxIncorrectLoginAttempts"),
    SMS_SENDING_FAILED("smsSendingFailed");

    private final String value;

    SystemAlertTypeEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
