/*
 * Declares each vouchers page anchor with the permission it requires; DETAILS needs only a
 * logged-in user. menuPageAnchor makes each action page highlight the type list that leads to it,
 * sends the USER_ anchors to the menu entry of the user profile, and leaves DETAILS to its page.
 * The remaining anchors are their own menu anchors.
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Anchors of the vouchers pages
 */
public enum VouchersPageAnchor implements PageAnchor<BankingSubmodule> {

    SEARCH(Permission.VOUCHERS_VIEW),
    TYPE_FOR_GENERATE(Permission.VOUCHERS_GENERATE),
    GENERATE(Permission.VOUCHERS_GENERATE),
    DETAILS(LoggedInSecurityElement.INSTANCE),
    MY_BOUGHT(Permission.MY_VOUCHERS_VIEW_BOUGHT),
    MY_REDEEMED(Permission.MY_VOUCHERS_VIEW_REDEEMED),
    MY_TYPE_BUY(Permission.MY_VOUCHERS_BUY),
    MY_BUY(Permission.MY_VOUCHERS_BUY),
    MY_REDEEM(Permission.MY_VOUCHERS_REDEEM),
    USER_BOUGHT(Permission.USER_VOUCHERS_VIEW_BOUGHT),
    USER_REDEEMED(Permission.USER_VOUCHERS_VIEW_REDEEMED),
    USER_TYPE_BUY(Permission.USER_VOUCHERS_BUY),
    USER_BUY(Permission.USER_VOUCHERS_BUY),
    USER_REDEEM(Permission.USER_VOUCHERS_REDEEM);

    private final SecurityElement[] security;

    private VouchersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case GENERATE:
                return TYPE_FOR_GENERATE;
            case DETAILS:
                // The page sets its menu token itself, from what it shows
                return null;
            case MY_BUY:
                return MY_TYPE_BUY;
            case USER_BOUGHT:
            case USER_REDEEMED:
            case USER_TYPE_BUY:
            case USER_BUY:
            case USER_REDEEM:
                // Delegates to the profile anchor's own menu anchor, so these pages follow the
                // profile wherever it sits in the menu.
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
    public BankingSubmodule submodule() {
        return BankingSubmodule.VOUCHERS;
    }
}
