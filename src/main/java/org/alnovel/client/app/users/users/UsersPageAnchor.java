/*
 * Lists the pages of the users submodule. Each page carries the security elements needed to open
 * it. Each page also maps to the menu entry it belongs under, and all of them report the USERS
 * submodule.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the users pages
 */
public enum UsersPageAnchor implements PageAnchor<UsersSubmodule> {

    HOME,
    SEARCH(SearchUsersSecurityElement.INSTANCE),
    QUICK_SEARCH,
    MAP_DIRECTORY,
    PENDING_SEARCH(Permission.PENDING_USERS_VIEW),
    MY_BROKERED_SEARCH(Permission.USER_BROKER_VIEW),
    USER_BROKERED_SEARCH(Permission.USER_BROKER_VIEW),
    CONNECTED_USERS(Permission.CONNECTED_USERS_VIEW),
    MY_PROFILE(LoggedInSecurityElement.INSTANCE),
    PROFILE,
    EDIT_MY_PROFILE(LoggedInSecurityElement.INSTANCE),
    EDIT_USER_PROFILE(LoggedInSecurityElement.INSTANCE),
    CHANGE_STATUS(LoggedInSecurityElement.INSTANCE),
    /**
     * Carries two security elements; how they are combined is decided by whoever reads security().
     */
    ACTIVE_CONFIGURATION(Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS, Permission.SYSTEM_CONFIGURATION_VIEW),
    MY_CUSTOM_IMAGES(Permission.MY_CUSTOM_IMAGES_ENABLE),
    USER_CUSTOM_IMAGES(Permission.USER_CUSTOM_IMAGES_MANAGE),
    USER_REGISTRATION(Permission.USERS_REGISTER),
    GROUP_SELECTION(Permission.USERS_REGISTER),
    PUBLIC_GROUP_SELECTION,
    PUBLIC_REGISTRATION;

    /**
     * Anchors declared without arguments, such as HOME or PROFILE, get a zero-length array through
     * the varargs constructor, not null.
     */
    private final SecurityElement[] security;

    private UsersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Pages about a user reached from a search sit under SEARCH. EDIT_MY_PROFILE sits under
        // MY_PROFILE, and GROUP_SELECTION under USER_REGISTRATION. Every other anchor is its own
        // menu entry.
        switch (this) {
            case QUICK_SEARCH:
            case PROFILE:
            case EDIT_USER_PROFILE:
            case CHANGE_STATUS:
            case ACTIVE_CONFIGURATION:
            case USER_CUSTOM_IMAGES:
            case USER_BROKERED_SEARCH:
                return SEARCH;
            case EDIT_MY_PROFILE:
                return MY_PROFILE;
            case GROUP_SELECTION:
                return USER_REGISTRATION;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        // Returns the stored array itself, not a copy.
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.USERS;
    }
}
