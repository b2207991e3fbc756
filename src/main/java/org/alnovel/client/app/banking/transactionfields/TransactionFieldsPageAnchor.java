/*
 * Declares the page anchors of the transaction fields submodule, LIST and DETAILS, both needing
 * the account configuration view permission. DETAILS points the menu at LIST, and LIST at itself.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the transaction custom fields
 */
public enum TransactionFieldsPageAnchor implements PageAnchor<BankingSubmodule> {

    LIST(Permission.ACCOUNT_CONFIGURATION_VIEW),
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private TransactionFieldsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The default branch covers LIST today and any anchor added later, which would then be its
        // own menu entry.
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
        return BankingSubmodule.TRANSACTION_FIELDS;
    }
}
