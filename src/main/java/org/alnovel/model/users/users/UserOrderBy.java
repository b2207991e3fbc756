/*
 * Lists the ways a user search can be ordered; each constant carries the message key used to label
 * it, which it returns through the HasMessageKey contract.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How users are sorted in a search
 */
public enum UserOrderBy implements HasMessageKey {

    /**
     * Declaration order sets ordinal() and the order of values(), so reordering the constants
     * changes both.
     */
    RELEVANCE(UsersKeys.Users.ORDER_BY_RELEVANCE),
    CREATION_DATE(UsersKeys.Users.ORDER_BY_CREATION_DATE),
    ALPHABETICALLY_ASC(UsersKeys.Users.ORDER_BY_ALPHABETICALLY_ASC),
    ALPHABETICALLY_DESC(UsersKeys.Users.ORDER_BY_ALPHABETICALLY_DESC),
    DISTANCE(UsersKeys.Users.ORDER_BY_DISTANCE),
    RANDOM(UsersKeys.Users.ORDER_BY_RANDOM);

    private final MessageKey messageKey;

    private UserOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
