/*
 * Declares the single SEARCH page of the BULK_ACTIONS users submodule, guarded by the bulk actions
 * view permission, which is its own menu entry.
 */
package org.alnovel.client.app.users.bulkactions;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the bulk actions
 */
public enum BulkActionsPageAnchor implements PageAnchor<UsersSubmodule> {

    SEARCH(Permission.BULK_ACTIONS_VIEW);

    /**
     * Holds the varargs from the constant's declaration; security() returns this same array.
     */
    private final SecurityElement[] security;

    private BulkActionsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // SEARCH highlights itself in the menu.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.BULK_ACTIONS;
    }
}
