package org.alnovel.model.messaging.alerts;

import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The kinds of alerts raised about a user
 */
public enum UserAlertType {
    CUSTOM,
    GIVEN_VERY_BAD_REFS,
    INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT,
    MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED,
    MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED,
    MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED,
    MAX_USER_LOCALIZATION_ATTEMPTS_REACHED,
    MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED,
    MOVE_USER_AUTOMATICALLY_FAILED,
    PASSWORD_DISABLED_BY_TRIES,
    PASSWORD_TEMPORARILY_BLOCKED,
    RECEIVED_VERY_BAD_REFS,
    SCHEDULED_PAYMENT_FAILED;

    public MessageKey getMessageKey() {
        return new MessageKey(MessagingSubmodule.ALERTS, "user." + StringHelper.camelize(name()));
    }

    /**
     * Returns the key of the text of alerts of this type, which takes the alert arguments
     */
    public MessageKey keyForText() {
        return new MessageKey(MessagingSubmodule.ALERTS, "userText." + StringHelper.camelize(name()));
    }
}
