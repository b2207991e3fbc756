/*
 * Declares the single anchor of the transfer status flows, which requires the account
 * configuration view permission and is its own menu anchor; it reports the TRANSFER_STATUS banking
 * submodule and returns the security elements given to its constructor.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the transfer status flows
 */
public enum TransferStatusPageAnchor implements PageAnchor<BankingSubmodule> {

    FLOWS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private TransferStatusPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.TRANSFER_STATUS;
    }
}
