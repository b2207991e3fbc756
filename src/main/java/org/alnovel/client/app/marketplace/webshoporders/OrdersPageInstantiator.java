/*
 * Holds the single instance that maps each orders anchor to a new page object for the
 * WEBSHOP_ORDERS submodule, on behalf of the base instantiator. The own and the other user's
 * purchases share one page class, and so do the two sales anchors.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Singleton that builds the pages of the WEBSHOP_ORDERS submodule.
 */
public class OrdersPageInstantiator extends BasePageInstantiator<OrdersPageAnchor> {

    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    private static final OrdersPageInstantiator INSTANCE = new OrdersPageInstantiator();

    public static OrdersPageInstantiator instance() {
        return INSTANCE;
    }

    private OrdersPageInstantiator() {
        super(MarketplaceSubmodule.WEBSHOP_ORDERS, OrdersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OrdersPageAnchor pageAnchor) {
        // Each call returns a fresh page, so no page state carries over from an earlier visit.
        switch (pageAnchor) {
            case CART:
                return new ShoppingCartPage();
            case CHECKOUT:
                return new CheckoutPage();
            case DETAILS:
                return new OrderDetailsPage();
            // The own purchases and another user's purchases build the same class; only the anchor
            // differs.
            case MY_PURCHASES:
            case USER_PURCHASES:
                return new UserPurchasesSearchPage();
            case MY_SALES:
            case USER_SALES:
                return new UserSalesSearchPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
