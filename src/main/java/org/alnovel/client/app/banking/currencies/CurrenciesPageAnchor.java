/*
 * Declares the page anchors of the currencies submodule, LIST and DETAILS, each requiring the
 * account configuration view permission. DETAILS names LIST as its menu anchor, while LIST is its
 * own.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the currencies configuration
 */
public enum CurrenciesPageAnchor implements PageAnchor<BankingSubmodule> {

    LIST(Permission.ACCOUNT_CONFIGURATION_VIEW),
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private CurrenciesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Any anchor other than DETAILS, which today is only LIST, falls to the default and points
        // the menu at itself.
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
    public BankingSubmodule submodule() {
        return BankingSubmodule.CURRENCIES;
    }
}
