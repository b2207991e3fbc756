/*
 * Declares the single LIST page of the BROKERING users submodule, guarded by the broker view
 * permission. Its menu entry is borrowed from the users profile page.
 */
package org.alnovel.client.app.users.brokering;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the brokering
 */
public enum BrokeringPageAnchor implements PageAnchor<UsersSubmodule> {

    LIST(Permission.USER_BROKER_VIEW);

    /**
     * Holds the varargs from the constant's declaration; security() returns this same array.
     */
    private final SecurityElement[] security;

    private BrokeringPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            default:
                // This delegates rather than returning a fixed anchor, so whatever menu anchor
                // PROFILE reports, and any change to it, applies here too.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.BROKERING;
    }
}
