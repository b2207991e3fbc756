/*
 * Lists the two phone kinds, each carrying the MessageKey passed at construction, which
 * getMessageKey returns.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of phone nature
 */
public enum PhoneNature {

    MOBILE(UsersKeys.Phones.MOBILE),
    LANDLINE(UsersKeys.Phones.LANDLINE);

    private final MessageKey messageKey;

    private PhoneNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }
}
