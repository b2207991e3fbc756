/*
 * Anchors of the pages of the CONTACTS submodule. Each carries the permissions it requires and
 * names the anchor whose menu entry it sits under.
 */
package org.alnovel.client.app.users.contacts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the contacts
 */
public enum ContactsPageAnchor implements PageAnchor<UsersSubmodule> {

    MY(Permission.MY_CONTACTS_ENABLE),
    USER(Permission.USER_CONTACTS_VIEW),
    DETAILS(Permission.MY_CONTACTS_ENABLE, Permission.USER_CONTACTS_VIEW);

    private final SecurityElement[] security;

    private ContactsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER:
                // A user's contacts take the menu anchor of the user profile, resolved through the
                // profile anchor so that the two stay in step; DETAILS sits under MY.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case DETAILS:
                return MY;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.CONTACTS;
    }
}
