/*
 * Declares the page anchors of the authorization levels submodule. Its one anchor, DETAILS, needs
 * the account configuration view permission and points the menu at the account types LIST anchor
 * rather than at itself.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the authorization levels of the payment types
 */
public enum AuthorizationLevelsPageAnchor implements PageAnchor<BankingSubmodule> {

    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    /**
     * The permissions given for each constant, handed back as this same array by security().
     */
    private final SecurityElement[] security;

    private AuthorizationLevelsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return AccountTypesPageAnchor.LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.AUTHORIZATION_LEVELS;
    }
}
