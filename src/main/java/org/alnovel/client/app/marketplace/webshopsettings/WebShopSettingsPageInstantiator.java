/*
 * Singleton that maps the web shop settings anchors to pages for the WEBSHOP_SETTINGS submodule.
 * Both anchors get a new instance of the same settings page class.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Singleton that builds the pages of the WEBSHOP_SETTINGS submodule.
 */
public class WebShopSettingsPageInstantiator extends BasePageInstantiator<WebShopSettingsPageAnchor> {

    private static final WebShopSettingsPageInstantiator INSTANCE = new WebShopSettingsPageInstantiator();

    public static WebShopSettingsPageInstantiator instance() {
        return INSTANCE;
    }

    private WebShopSettingsPageInstantiator() {
        super(MarketplaceSubmodule.WEBSHOP_SETTINGS, WebShopSettingsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final WebShopSettingsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            // Own settings and another user's settings share one page class, with a new instance
            // on every call.
            case MY_SETTINGS:
            case USER_SETTINGS:
                return new AdWebShopSettingPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
