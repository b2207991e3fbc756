/*
 * Page section, titled with the delivery address message, that wraps a delivery information form
 * built from the order data. The getter exposes that form so callers can read it.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderData;

/**
 * Section with the delivery method and address of an order
 */
public class DeliveryInformationSection extends PageSection {

    /**
     * Created once in the constructor. The getter returns the same instance that was added to the
     * section.
     */
    private DeliveryInformationForm deliveryInformationForm;

    public DeliveryInformationSection(final OrderData data) {
        super(Translation.message(MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS));
        deliveryInformationForm = new DeliveryInformationForm(data);
        add(deliveryInformationForm);
    }

    public DeliveryInformationForm getDeliveryInformationForm() {
        return deliveryInformationForm;
    }
}
