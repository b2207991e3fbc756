package org.alnovel.model.messaging.alerts;

import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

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

    public MessageKey getMessageKey() {
        return new MessageKey(MessagingSubmodule.ALERTS, "system." + StringHelper.camelize(name()));
    }

    /**
     * Returns the key of the text of alerts of this type, which takes the alert arguments
     */
    public MessageKey keyForText() {
        return new MessageKey(MessagingSubmodule.ALERTS, "systemText." + StringHelper.camelize(name()));
    }
}
