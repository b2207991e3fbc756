/*
 * Anchors of the GROUPS submodule pages. Network search and details need the user configuration
 * view permission, the global list and details need the global configuration one, and changing a
 * user's group needs the user group view permission.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the groups
 */
public enum GroupsPageAnchor implements PageAnchor<UsersSubmodule> {

    SEARCH(Permission.USER_CONFIGURATION_VIEW),
    DETAILS(Permission.USER_CONFIGURATION_VIEW),
    GLOBAL_LIST(Permission.GLOBAL_CONFIGURATION_VIEW),
    GLOBAL_DETAILS(Permission.GLOBAL_CONFIGURATION_VIEW),
    CHANGE_GROUP(Permission.USER_GROUP_VIEW);

    private final SecurityElement[] security;

    private GroupsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Each details anchor sits under its own list, so GLOBAL_DETAILS resolves to GLOBAL_LIST,
        // and CHANGE_GROUP follows the menu anchor of the user profile.
        switch (this) {
            case DETAILS:
                return SEARCH;
            case GLOBAL_DETAILS:
                return GLOBAL_LIST;
            case CHANGE_GROUP:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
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
        return UsersSubmodule.GROUPS;
    }
}
