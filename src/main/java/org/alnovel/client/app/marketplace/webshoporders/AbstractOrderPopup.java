package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;

/**
 * Base popup for something done on an order, holding the order and its data
 */
public abstract class AbstractOrderPopup extends ContainerPopup {

    protected OrderData data;
    protected OrderDTO order;

    public AbstractOrderPopup(final OrderData data) {
        this.data = data;
        this.order = data.getDto();
    }
}
