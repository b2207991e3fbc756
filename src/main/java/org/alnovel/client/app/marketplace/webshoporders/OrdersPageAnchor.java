/*
 * Navigation anchors of the web shop orders submodule, each holding the security elements that
 * guard its page. menuPageAnchor picks the menu entry that is highlighted while a page shows:
 * checkout highlights the cart, details returns null and leaves it to the page, and another user's
 * purchases or sales reuse the profile's entry.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Anchors of the web shop orders
 */
public enum OrdersPageAnchor implements PageAnchor<MarketplaceSubmodule> {

    CART(LoggedInSecurityElement.INSTANCE),
    CHECKOUT(LoggedInSecurityElement.INSTANCE),
    DETAILS(LoggedInSecurityElement.INSTANCE),
    MY_PURCHASES(LoggedInSecurityElement.INSTANCE),
    /**
     * Unlike the four anchors above, which only need a logged-in user, the own sales list needs
     * the permission that enables the user's web shop.
     */
    MY_SALES(Permission.MY_WEB_SHOP_ENABLE),
    USER_PURCHASES(Permission.USER_WEB_SHOP_PURCHASES_VIEW),
    USER_SALES(Permission.USER_WEB_SHOP_SALES_VIEW);

    private final SecurityElement[] security;

    private OrdersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case CHECKOUT:
                return CART;
            case DETAILS:
                // The page sets its menu token itself, from what it shows
                return null;
            // Viewing another user's purchases or sales highlights whatever the user profile page
            // highlights.
            case USER_PURCHASES:
            case USER_SALES:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            // Cart, my purchases and my sales are their own menu entries.
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.WEBSHOP_ORDERS;
    }
}
