/*
 * Defines the delivery method anchors, each with its required permissions, all under the
 * WEBSHOP_DELIVERY_METHODS submodule. It also maps the user listing and details anchors to the
 * menu entry shown as selected.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Anchors of the web shop delivery methods
 */
public enum DeliveryMethodsPageAnchor implements PageAnchor<MarketplaceSubmodule> {

    MY_SEARCH(Permission.MY_WEB_SHOP_MANAGE),
    USER_SEARCH(Permission.USER_WEB_SHOP_SETTINGS_VIEW),
    /**
     * DETAILS is the only anchor that carries two permissions, MY_WEB_SHOP_MANAGE and
     * USER_WEB_SHOP_SETTINGS_VIEW.
     */
    DETAILS(Permission.MY_WEB_SHOP_MANAGE, Permission.USER_WEB_SHOP_SETTINGS_VIEW);

    private final SecurityElement[] security;

    private DeliveryMethodsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // USER_SEARCH takes the user profile page's menu anchor, DETAILS selects MY_SEARCH, and
        // MY_SEARCH selects itself.
        switch (this) {
            case USER_SEARCH:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case DETAILS:
                return MY_SEARCH;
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
        return MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS;
    }
}
