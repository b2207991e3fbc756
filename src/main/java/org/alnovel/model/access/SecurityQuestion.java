package org.alnovel.model.access;

import org.alnovel.utils.MessageKey;

/**
 * The security questions a user may choose to answer when requesting a forgotten password. Each
 * one is shown through its translated text.
 */
public enum SecurityQuestion {

    A(AccessKeys.Passwords.SECURITY_QUESTION_A),
    B(AccessKeys.Passwords.SECURITY_QUESTION_B),
    C(AccessKeys.Passwords.SECURITY_QUESTION_C),
    D(AccessKeys.Passwords.SECURITY_QUESTION_D),
    E(AccessKeys.Passwords.SECURITY_QUESTION_E);

    private final MessageKey messageKey;

    private SecurityQuestion(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

}
