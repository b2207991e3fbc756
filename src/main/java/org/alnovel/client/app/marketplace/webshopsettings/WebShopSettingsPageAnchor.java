/*
 * Navigation anchors of the web shop settings: the logged user's own settings, guarded by the
 * manage permission, and another user's settings, guarded by the view permission. The own settings
 * highlight their own menu entry, and another user's settings reuse the profile's.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Anchors of the web shop settings
 */
public enum WebShopSettingsPageAnchor implements PageAnchor<MarketplaceSubmodule> {

    MY_SETTINGS(Permission.MY_WEB_SHOP_MANAGE),
    USER_SETTINGS(Permission.USER_WEB_SHOP_SETTINGS_VIEW);

    private final SecurityElement[] security;

    private WebShopSettingsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER_SETTINGS:
                // Another user's settings highlight whatever the user profile page highlights.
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
        return MarketplaceSubmodule.WEBSHOP_SETTINGS;
    }
}
