/*
 * Eager singleton that builds a new page for each delivery method anchor.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Singleton that builds the pages of the WEBSHOP_DELIVERY_METHODS submodule.
 */
public class DeliveryMethodsPageInstantiator extends BasePageInstantiator<DeliveryMethodsPageAnchor> {

    private static final DeliveryMethodsPageInstantiator INSTANCE = new DeliveryMethodsPageInstantiator();

    public static DeliveryMethodsPageInstantiator instance() {
        return INSTANCE;
    }

    private DeliveryMethodsPageInstantiator() {
        super(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, DeliveryMethodsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final DeliveryMethodsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            // Both search anchors get the same list page. That page tells them apart only by the
            // "userId" parameter, never by the anchor.
            case MY_SEARCH:
            case USER_SEARCH:
                return new AdDeliveryMethodsListPage();
            case DETAILS:
                return new AdDeliveryMethodDetailsPage();
            // All three current constants are handled above, so this branch is reached only if a
            // constant is added later.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
