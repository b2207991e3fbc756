/*
 * Lists the pages of the advertisements and web shop submodule, each with the security elements
 * needed to open it. All anchors report the ADVERTISEMENTS submodule. Details and profile-related
 * anchors are mapped to the menu entry shown as selected for them.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Anchors of the advertisements and web shop pages
 */
public enum AdvertisementsPageAnchor implements PageAnchor<MarketplaceSubmodule> {

    /**
     * SEARCH and VIEW pass no arguments, so their security array is empty rather than null.
     */
    SEARCH,
    VIEW,
    AD_DETAILS(LoggedInSecurityElement.INSTANCE),
    WEB_SHOP_DETAILS(LoggedInSecurityElement.INSTANCE),
    MY_ADS(Permission.MY_ADS_ENABLE),
    MY_WEB_SHOP(Permission.MY_WEB_SHOP_ENABLE),
    USER_ADS(Permission.USER_ADS_VIEW),
    USER_WEB_SHOP(Permission.USER_WEB_SHOP_VIEW),
    PENDING_SEARCH(Permission.USER_PENDING_ADS_VIEW),
    BROKER_SEARCH(Permission.USER_ADS_VIEW),
    BROKER_PENDING_ADS_SEARCH(Permission.USER_PENDING_ADS_VIEW),
    UNANSWERED_ADS_QUESTIONS(Permission.MY_AD_QUESTIONS_ENABLE),
    UNANSWERED_WEB_SHOP_QUESTIONS(Permission.MY_WEB_SHOP_QUESTIONS_ENABLE);

    /**
     * The varargs array given to the constructor, returned as is by security().
     */
    private final SecurityElement[] security;

    private AdvertisementsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // VIEW selects SEARCH, AD_DETAILS selects MY_ADS and WEB_SHOP_DETAILS selects MY_WEB_SHOP.
        // USER_ADS and USER_WEB_SHOP take whatever menu anchor the user profile page uses. Every
        // other anchor selects itself.
        switch (this) {
            case VIEW:
                return SEARCH;
            case AD_DETAILS:
                return MY_ADS;
            case WEB_SHOP_DETAILS:
                return MY_WEB_SHOP;
            case USER_ADS:
            case USER_WEB_SHOP:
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
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.ADVERTISEMENTS;
    }
}
