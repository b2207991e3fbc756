/*
 * Builds marketplace pages on demand from two code split points. One serves advertisements,
 * interests and fields and is keyed by AdvertisementsPageInstantiator; the other serves the
 * webshop delivery methods, orders and settings and is keyed by OrdersPageInstantiator. Once a
 * fragment has loaded, the inherited instantiate receives the submodule, token and callback along
 * with that group's three instantiators, and any other submodule gets a null page at once.
 */
package org.alnovel.client.app.marketplace;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageInstantiator;
import org.alnovel.client.app.marketplace.deliverymethods.DeliveryMethodsPageInstantiator;
import org.alnovel.client.app.marketplace.fields.MarketplaceFieldsPageInstantiator;
import org.alnovel.client.app.marketplace.interests.InterestsPageInstantiator;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageInstantiator;
import org.alnovel.client.app.marketplace.webshopsettings.WebShopSettingsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Factory for marketplace pages. Each group of submodules is a GWT code split point, whose
 * instantiators are downloaded on first use.
 */
public class MarketplacePageFactory extends AbstractPageFactory<MarketplaceSubmodule> {

    public MarketplacePageFactory() {
        super(MarketplaceSubmodule.class);
    }

    @Override
    protected void build(final MarketplaceSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        switch (submodule) {
            case ADVERTISEMENTS:
            case INTERESTS:
            case FIELDS:
                // The three submodules share one runAsync call, so the first page of any of them
                // downloads the code of all three instantiators.
                GWT.runAsync(AdvertisementsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        instantiate(submodule, pageToken, callback,
                                AdvertisementsPageInstantiator.instance(), InterestsPageInstantiator.instance(), MarketplaceFieldsPageInstantiator.instance());
                    }
                });
                break;
            case WEBSHOP_DELIVERY_METHODS:
            case WEBSHOP_ORDERS:
            case WEBSHOP_SETTINGS:
                // This is a separate split point, so visiting advertisement pages does not
                // download webshop code, and visiting webshop pages does not download
                // advertisement code.
                GWT.runAsync(OrdersPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // Example: a WEBSHOP_ORDERS request ends here, with
                        // DeliveryMethodsPageInstantiator, OrdersPageInstantiator and
                        // WebShopSettingsPageInstantiator all offered to instantiate.
                        instantiate(submodule, pageToken, callback,
                                DeliveryMethodsPageInstantiator.instance(), OrdersPageInstantiator.instance(), WebShopSettingsPageInstantiator.instance());
                    }
                });
                break;
            default:
                // The other submodules have no pages
                callback.onPageLoaded(null);
                break;
        }
    }
}
