/*
 * Kinds of failed or counted actions, each with the interval over which its occurrences are
 * counted and, for two of them, a system alert type. Constants built with the one-argument
 * constructor leave the alert type null, so alertType() returns null for them. Both accessors are
 * package-private.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.messaging.alerts.SystemAlertType;

public enum FailedAction {
    FAILED_PRINCIPAL(TimeInterval.ONE_HOUR, SystemAlertType.MAX_INCORRECT_LOGIN_ATTEMPTS),
    FAILED_TOKEN_ACTIVATION(TimeInterval.ONE_DAY),
    FAILED_SECURITY_ANSWER(TimeInterval.ONE_DAY),
    FAILED_VOUCHER_REDEEM(TimeInterval.ONE_DAY),
    FAILED_USER_LOCATION(TimeInterval.ONE_DAY),
    FAILED_DEVICE_CONFIRMATION(TimeInterval.ONE_DAY),
    FAILED_DEVICE_ACTIVATION(TimeInterval.ONE_DAY),
    /**
     * FAILED_PRINCIPAL and FORGOT_PASSWORD_REQUEST are the only ones counted over one hour; all
     * others use one day.
     */
    FORGOT_PASSWORD_REQUEST(TimeInterval.ONE_HOUR),
    BLOCKED_USER(TimeInterval.ONE_DAY, SystemAlertType.MAX_BLOCKED_USERS_REACHED),
    ;

    private SystemAlertType alertType;
    private TimeInterval countInterval;

    private FailedAction(final TimeInterval countInterval) {
        this.countInterval = countInterval;
    }

    private FailedAction(final TimeInterval countInterval, final SystemAlertType alertType) {
        this.countInterval = countInterval;
        this.alertType = alertType;
    }

    SystemAlertType alertType() {
        return alertType;
    }

    TimeInterval countInterval() {
        return countInterval;
    }
}
