package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * The ways a message, such as a verification code, is sent to a user
 */
public enum SendMedium {

    EMAIL(GeneralKeys.Ui.SEND_BY_EMAIL, GeneralKeys.Ui.SENT_BY_EMAIL_COUNTDOWN),
    SMS(GeneralKeys.Ui.SEND_BY_SMS, GeneralKeys.Ui.SENT_BY_SMS_COUNTDOWN);

    private final MessageKey messageKey;
    private final MessageKey sentCountdownKey;

    private SendMedium(final MessageKey messageKey, final MessageKey sentCountdownKey) {
        this.messageKey = messageKey;
        this.sentCountdownKey = sentCountdownKey;
    }

    /**
     * Returns the key of the label of the action to send by this medium
     */
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns the key of the message shown after sending by this medium, with the seconds until it can be sent again
     */
    public MessageKey getSentCountdownKey() {
        return sentCountdownKey;
    }
}
