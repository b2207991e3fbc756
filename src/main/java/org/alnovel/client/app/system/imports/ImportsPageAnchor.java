/*
 * Page anchors of the imports, all in the IMPORTS submodule. The general search carries one
 * permission for each import kind. The payment searches have their own permissions, and the search
 * for a user's payments is placed under the user profile's menu entry.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the imports
 */
public enum ImportsPageAnchor implements PageAnchor<SystemSubmodule> {

    /**
     * Carries the permissions of all seven import kinds; the code reading security() decides how
     * they combine.
     */
    SEARCH(Permission.IMPORT_USERS, Permission.IMPORT_ADS, Permission.IMPORT_RECORDS, Permission.IMPORT_TOKENS, Permission.IMPORT_TRANSFERS, Permission.IMPORT_PAYMENTS, Permission.IMPORT_GENERAL_REFERENCES),
    PAYMENT_SEARCH(Permission.IMPORT_PAYMENTS),
    MY_PAYMENT_SEARCH(Permission.MY_IMPORTED_PAYMENTS_ENABLE),
    USER_PAYMENT_SEARCH(Permission.USER_IMPORTED_PAYMENTS_VIEW);

    private final SecurityElement[] security;

    private ImportsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER_PAYMENT_SEARCH:
                // Takes whatever menu anchor the user profile reports, so it follows that anchor
                // if it changes.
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
    public SystemSubmodule submodule() {
        return SystemSubmodule.IMPORTS;
    }
}
