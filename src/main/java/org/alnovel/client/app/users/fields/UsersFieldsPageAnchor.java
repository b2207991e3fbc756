/*
 * Anchors of the profile custom field pages of the FIELDS submodule; both require the user
 * configuration view permission.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the profile custom fields
 */
public enum UsersFieldsPageAnchor implements PageAnchor<UsersSubmodule> {

    LIST(Permission.USER_CONFIGURATION_VIEW),
    DETAILS(Permission.USER_CONFIGURATION_VIEW);

    /**
     * Security elements passed to the constructor, which security() returns as they are.
     */
    private final SecurityElement[] security;

    private UsersFieldsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The details page sits under the menu entry of the list; LIST is its own menu anchor.
        switch (this) {
            case DETAILS:
                return LIST;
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
        return UsersSubmodule.FIELDS;
    }
}
