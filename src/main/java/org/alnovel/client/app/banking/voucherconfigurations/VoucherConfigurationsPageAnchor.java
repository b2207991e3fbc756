/*
 * Declares the list and details anchors of voucher configurations, both requiring the voucher
 * types view permission. The details page highlights the list in the menu, and the list is its own
 * menu anchor.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the voucher configurations
 */
public enum VoucherConfigurationsPageAnchor implements PageAnchor<BankingSubmodule> {

    LIST(Permission.VOUCHER_TYPES_VIEW),
    DETAILS(Permission.VOUCHER_TYPES_VIEW);

    private final SecurityElement[] security;

    /**
     * The varargs array is stored as given, and security returns that same array.
     */
    private VoucherConfigurationsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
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
        return BankingSubmodule.VOUCHER_CONFIGURATIONS;
    }
}
