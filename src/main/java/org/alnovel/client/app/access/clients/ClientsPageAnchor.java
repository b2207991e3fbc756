/*
 * Anchors of the access clients pages and the security each requires. MINE and DETAILS need only a
 * logged in user, while USER and SEARCH need USER_CHANNELS_ACCESS_VIEW. For the menu, USER follows
 * the user profile, DETAILS leaves the choice to its page, and the rest point to themselves.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the access clients
 */
public enum ClientsPageAnchor implements PageAnchor<AccessSubmodule> {

    MINE(LoggedInSecurityElement.INSTANCE),
    USER(Permission.USER_CHANNELS_ACCESS_VIEW),
    SEARCH(Permission.USER_CHANNELS_ACCESS_VIEW),
    DETAILS(LoggedInSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private ClientsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER:
                // Asks the profile anchor for its own menu anchor, so USER follows wherever the
                // profile page sits in the menu.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case DETAILS:
                // The page sets its menu token itself, from what it shows
                return null;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.CLIENTS;
    }
}
