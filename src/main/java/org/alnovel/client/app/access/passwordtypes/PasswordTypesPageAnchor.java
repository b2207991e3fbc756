/*
 * Declares the two password type pages, each guarded by the user configuration view permission,
 * and places them in the menu under the list entry.
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the password types configuration
 */
public enum PasswordTypesPageAnchor implements PageAnchor<AccessSubmodule> {

    LIST(Permission.USER_CONFIGURATION_VIEW),
    DETAILS(Permission.USER_CONFIGURATION_VIEW);

    /**
     * Holds the varargs given to each constant; each constant here passes exactly one permission.
     */
    private final SecurityElement[] security;

    private PasswordTypesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS returns LIST, so a details page sits under the list's menu entry; LIST returns
        // itself.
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
    public AccessSubmodule submodule() {
        return AccessSubmodule.PASSWORD_TYPES;
    }
}
