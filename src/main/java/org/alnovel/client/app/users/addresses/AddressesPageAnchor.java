/*
 * Declares the single DETAILS page of the ADDRESSES users submodule, open to any logged user.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the user addresses
 */
public enum AddressesPageAnchor implements PageAnchor<UsersSubmodule> {

    DETAILS(LoggedInSecurityElement.INSTANCE);

    /**
     * Holds the varargs from the constant's declaration; security() returns this same array.
     */
    private final SecurityElement[] security;

    private AddressesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The switch has only a default, so DETAILS, and any anchor added later, names no menu
        // anchor, unlike the anchors that return themselves.
        switch (this) {
            default:
                return null;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.ADDRESSES;
    }
}
