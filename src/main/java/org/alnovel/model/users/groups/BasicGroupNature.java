/*
 * Names the four kinds of basic group, three group natures and a group set, and binds each to a
 * message key from UsersKeys.Groups. The key is fixed at construction and is what getMessageKey
 * returns.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of basic group nature
 */
public enum BasicGroupNature implements HasMessageKey {

    ADMIN_GROUP(UsersKeys.Groups.NATURE_ADMIN_GROUP),
    BROKER_GROUP(UsersKeys.Groups.NATURE_BROKER_GROUP),
    MEMBER_GROUP(UsersKeys.Groups.NATURE_MEMBER_GROUP),
    GROUP_SET(UsersKeys.Groups.NATURE_GROUP_SET);

    private final MessageKey messageKey;

    private BasicGroupNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
