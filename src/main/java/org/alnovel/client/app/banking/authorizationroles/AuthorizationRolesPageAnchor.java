/*
 * Declares the page anchors of the authorization roles submodule: its one anchor, LIST, requires
 * the account configuration view permission and is its own menu anchor.
 */
package org.alnovel.client.app.banking.authorizationroles;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the authorization roles configuration
 */
public enum AuthorizationRolesPageAnchor implements PageAnchor<BankingSubmodule> {

    LIST(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private AuthorizationRolesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // LIST is a top-level page, so its menu entry is the anchor itself.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.AUTHORIZATION_ROLES;
    }
}
