package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.utils.CollectionHelper;

/**
 * Section with the products of an order being checked out. Quantities and prices were set in the
 * cart, so the table isn't editable here.
 */
public class OrderProductsSection extends PageSection {

    private OrderProductsTable productsTable;

    public OrderProductsSection(final OrderData data) {
        super(Translation.message(MarketplaceKeys.WebshopOrders.PRODUCTS));
        productsTable = new OrderProductsTable(data.getDto(), false, false, false, CollectionHelper.isNotEmpty(data.getDeliveryMethods()));
        add(productsTable);
    }

    public OrderProductsTable getProductsTable() {
        return productsTable;
    }
}
