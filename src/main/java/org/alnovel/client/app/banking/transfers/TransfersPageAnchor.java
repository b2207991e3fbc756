/*
 * Declares the transfer anchor and resolves the menu for a transfer's details from who is logged
 * in and which owners the transfer touches.
 */
package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * Anchors of the transfers
 */
public enum TransfersPageAnchor implements PageAnchor<BankingSubmodule> {

    /**
     * Any logged user may open the details; the menu comes from resolveMenuAnchor.
     */
    DETAILS(LoggedInSecurityElement.INSTANCE);

    /**
     * Resolves the menu anchor for the details of the given transfer: the system or own accounts
     * when one of its sides is there, otherwise the user management
     */
    public static PageAnchor<?> resolveMenuAnchor(final TransferVO transfer) {
        // A missing account gives a null owner, which matches neither check below.
        final AccountOwner fromOwner = owner(transfer.getFrom());
        final AccountOwner toOwner = owner(transfer.getTo());
        // The system side counts only for admins; a non-admin falls through to the own-account
        // check.
        if (LoggedUser.isAdmin() && (fromOwner instanceof SystemAccountOwner || toOwner instanceof SystemAccountOwner)) {
            return AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY.menuPageAnchor();
        }
        final Object user = LoggedUser.getUser();
        // Example: a payment from the logged user to another user matches the from owner and gives
        // my accounts.
        if (user != null && (user.equals(fromOwner) || user.equals(toOwner))) {
            return AccountsPageAnchor.MY_ACCOUNTS_SUMMARY.menuPageAnchor();
        }
        return UsersPageAnchor.PROFILE.menuPageAnchor();
    }

    private static AccountOwner owner(final AccountVO account) {
        return account == null ? null : account.getOwner();
    }

    private final SecurityElement[] security;

    private TransfersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every anchor returns null, so the menu must come from resolveMenuAnchor.
        switch (this) {
            default:
                return null;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.TRANSFERS;
    }
}
