/*
 * Declares the single page anchor of the CONTACT_INFOS users submodule, which any logged-in user
 * may open; it gives the page framework its security elements and its submodule, and it names no
 * menu anchor of its own.
 */
package org.alnovel.client.app.users.contactinfo;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the contact information of users
 */
public enum ContactInfosPageAnchor implements PageAnchor<UsersSubmodule> {

    DETAILS(LoggedInSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private ContactInfosPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Only DETAILS exists, and it takes the default branch, so this anchor never names a menu
        // anchor.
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
        return UsersSubmodule.CONTACT_INFOS;
    }
}
