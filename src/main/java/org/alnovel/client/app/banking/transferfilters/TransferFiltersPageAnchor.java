/*
 * Declares the single transfer filter anchor, needing the account configuration view permission
 * and showing under the account types list menu.
 */
package org.alnovel.client.app.banking.transferfilters;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the transfer filters
 */
public enum TransferFiltersPageAnchor implements PageAnchor<BankingSubmodule> {

    /**
     * Only this anchor exists, so each filter page uses this permission.
     */
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private TransferFiltersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every anchor falls to the default branch, giving the account types list.
        switch (this) {
            default:
                return AccountTypesPageAnchor.LIST;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.TRANSFER_FILTERS;
    }
}
