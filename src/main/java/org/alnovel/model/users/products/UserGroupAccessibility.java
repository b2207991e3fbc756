/*
 * Names five levels of user group access, each paired at construction with a message key from the
 * users keys that getMessageKey returns unchanged.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;

/**
 * Which user groups the users of a product access
 */
public enum UserGroupAccessibility {

    /**
     * Declaration order fixes ordinal() and compareTo, so reordering these constants changes both.
     */
    NONE(UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE),
    ALL(UsersKeys.Products.USER_GROUP_ACCESSIBILITY_ALL),
    OWN_GROUP(UsersKeys.Products.USER_GROUP_ACCESSIBILITY_OWN_GROUP),
    OWN_GROUP_SET(UsersKeys.Products.USER_GROUP_ACCESSIBILITY_OWN_GROUP_SET),
    SPECIFIC(UsersKeys.Products.USER_GROUP_ACCESSIBILITY_SPECIFIC);

    private final MessageKey messageKey;

    private UserGroupAccessibility(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }
}
