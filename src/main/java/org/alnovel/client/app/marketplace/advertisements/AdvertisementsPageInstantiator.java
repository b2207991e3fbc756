/*
 * Eager singleton that turns advertisement anchors into pages. Each call to doInstantiate builds a
 * new page object, so no page instance is shared between navigations.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Singleton that builds the pages of the ADVERTISEMENTS submodule.
 */
public class AdvertisementsPageInstantiator extends BasePageInstantiator<AdvertisementsPageAnchor> {

    private static final AdvertisementsPageInstantiator INSTANCE = new AdvertisementsPageInstantiator();

    public static AdvertisementsPageInstantiator instance() {
        return INSTANCE;
    }

    private AdvertisementsPageInstantiator() {
        super(MarketplaceSubmodule.ADVERTISEMENTS, AdvertisementsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AdvertisementsPageAnchor pageAnchor) {
        // The four listing anchors, for the user's own ads or another user's and for ads or web
        // shop products, all get the same UserAdsSearchPage class.
        switch (pageAnchor) {
            case SEARCH:
                return new AdsSearchPage();
            case VIEW:
                return new ViewAdvertisementPage();
            case MY_ADS:
            case MY_WEB_SHOP:
            case USER_ADS:
            case USER_WEB_SHOP:
                return new UserAdsSearchPage();
            // Reached by AD_DETAILS, WEB_SHOP_DETAILS, PENDING_SEARCH, BROKER_SEARCH,
            // BROKER_PENDING_ADS_SEARCH and both unanswered questions anchors, all of which yield
            // null.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
