/*
 * Popup for accepting an order's delivery method, built on AbstractOrderActionPopup with only the
 * remarks field in its form. The action parameters are prefilled from the order's current delivery
 * method name, price and minimum and maximum delivery times. The invoking button carries the
 * ACCEPT label.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.utils.MessageKey;

public class SetDeliveryMethodPopup extends AbstractOrderActionPopup<SetDeliveryMethodParams> {
    public SetDeliveryMethodPopup(OrderData data) {
        super(data);
        form.add(remarks);
        add(form);
    }

    @Override
    protected SetDeliveryMethodParams instantiateActionParams() {
        SetDeliveryMethodParams params = new SetDeliveryMethodParams();
        params.setDeliveryMethodName(order.getDeliveryMethodName());
        params.setDeliveryPrice(order.getDeliveryPrice());
        params.setMinDeliveryTime(order.getMinDeliveryTime());
        params.setMaxDeliveryTime(order.getMaxDeliveryTime());
        return params;
    }

    @Override
    protected MessageKey resolveInvokerButtonKey() {
        return WebshopOrders.ACCEPT;
    }
}
