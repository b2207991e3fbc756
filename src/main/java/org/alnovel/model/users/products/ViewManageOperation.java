package org.alnovel.model.users.products;

/**
 * Whether something is not accessible, only viewed or also managed
 */
public enum ViewManageOperation {

    NONE,
    VIEW,
    MANAGE;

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
