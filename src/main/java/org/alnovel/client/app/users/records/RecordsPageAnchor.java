/*
 * Declares the record pages, each requiring only a logged user, and where each sits in the menu.
 * The searches and tiled views of the logged user's and the system's records are their own
 * entries. Those of another user follow the users profile anchor, and details and view leave the
 * menu token to the page.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the records
 */
public enum RecordsPageAnchor implements PageAnchor<UsersSubmodule> {

    MY_SEARCH(LoggedInSecurityElement.INSTANCE),
    MY_TILED(LoggedInSecurityElement.INSTANCE),
    SYSTEM_SEARCH(LoggedInSecurityElement.INSTANCE),
    SYSTEM_TILED(LoggedInSecurityElement.INSTANCE),
    USER_SEARCH(LoggedInSecurityElement.INSTANCE),
    USER_TILED(LoggedInSecurityElement.INSTANCE),
    SHARED_FIELDS_SEARCH(LoggedInSecurityElement.INSTANCE),
    DETAILS(LoggedInSecurityElement.INSTANCE),
    VIEW(LoggedInSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private RecordsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER_SEARCH:
            case USER_TILED:
                // Another user's records take whatever menu anchor the user profile resolves to,
                // so they show under the profile's menu entry rather than their own.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case DETAILS:
            case VIEW:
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
    public UsersSubmodule submodule() {
        return UsersSubmodule.RECORDS;
    }
}
