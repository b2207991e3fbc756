/*
 * Defines the two page anchors of the account fees screens and the permission that guards each
 * one. Both anchors belong to the ACCOUNT_FEES banking submodule. The menu resolves through
 * menuPageAnchor(), where EXECUTIONS marks its own entry and DETAILS leaves the choice to its
 * page.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the account fees
 */
public enum AccountFeesPageAnchor implements PageAnchor<BankingSubmodule> {

    /**
     * Each constant passes its permissions to the varargs constructor, and security() returns them
     * unchanged.
     */
    EXECUTIONS(Permission.ACCOUNT_FEE_LOGS_VIEW),
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    /**
     * This is the array built from the constructor's varargs, and security() returns this same
     * instance.
     */
    private final SecurityElement[] security;

    private AccountFeesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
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
    public BankingSubmodule submodule() {
        return BankingSubmodule.ACCOUNT_FEES;
    }
}
