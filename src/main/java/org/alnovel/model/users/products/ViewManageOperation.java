package org.alnovel.model.users.products;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;

/**
 * Whether something is not accessible, only viewed or also managed
 */
public enum ViewManageOperation {

    NONE(UsersKeys.Products.OPERATION_NONE),
    VIEW(UsersKeys.Products.OPERATION_VIEW),
    MANAGE(UsersKeys.Products.OPERATION_MANAGE);

    private final MessageKey messageKey;

    private ViewManageOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns whether the given operation gives any access, to view or manage
     */
    public static boolean isAccessible(final ViewManageOperation operation) {
        return operation != null && operation != NONE;
    }

    /**
     * Returns whether this operation allows to manage
     */
    public boolean isManage() {
        return this == MANAGE;
    }

    /**
     * Returns whether this operation allows at least to view
     */
    public boolean isView() {
        return this != NONE;
    }
}
