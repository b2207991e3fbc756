/*
 * Each of the four constants passes a message key from UsersKeys.Products to the private
 * constructor, and getMessageKey returns it so the value can be shown as text; declaration order
 * fixes ordinal().
 */
package org.alnovel.model.users.products;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;

/**
 * Whether something is disabled, enabled, viewed or managed
 */
public enum GeneralOperation {

    NONE(UsersKeys.Products.OPERATION_NONE),
    ENABLE(UsersKeys.Products.OPERATION_ENABLE),
    VIEW(UsersKeys.Products.OPERATION_VIEW),
    MANAGE(UsersKeys.Products.OPERATION_MANAGE);

    private final MessageKey messageKey;

    private GeneralOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }
}
