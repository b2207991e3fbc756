/*
 * Names the three operations that can be done by SMS, and derives each one's message key from its
 * constant name.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The operations users may perform by sending SMS messages
 */
public enum SmsOperationConfigurationNature {
    ACCOUNT_BALANCE,
    HELP,
    PAYMENT;

    /**
     * The key is "nature." plus the camelized constant name, within the SMS operation
     * configurations submodule.
     */
    public MessageKey getMessageKey() {
        return new MessageKey(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, "nature." + StringHelper.camelize(name()));
    }
}
