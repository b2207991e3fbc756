/*
 * Read-only header of an order, built once from the order data. The number row is added only when
 * the number isn't blank, the seller appears as a link to their profile, and the currency as a
 * plain value.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.utils.StringHelper;

/**
 * Read-only header of an order: its number when it has one, the seller and the currency
 */
public class OrderForm extends SimpleForm {

    public OrderForm(final OrderData data) {
        final OrderDTO order = data.getDto();
        if (StringHelper.isNotBlank(order.getNumber())) {
            addValue(MarketplaceKeys.WebshopOrders.NUMBER, order.getNumber());
        }
        addWidget(MarketplaceKeys.WebshopOrders.SELLER, new ProfileLink(order.getSeller()));
        addValue(MarketplaceKeys.WebshopOrders.CURRENCY, order.getCurrency());
    }
}
