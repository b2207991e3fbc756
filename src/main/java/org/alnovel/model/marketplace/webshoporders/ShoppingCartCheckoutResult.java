package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The result of checking out a shopping cart
 */
public class ShoppingCartCheckoutResult extends Bean {

    private static final long serialVersionUID = 46698164013854096L;

    public static final BasicProperty<OrderVO, ShoppingCartCheckoutResult> ORDER = new BasicProperty<>(ShoppingCartCheckoutResult.class, "order", OrderVO.class, ShoppingCartCheckoutResult::getOrder, ShoppingCartCheckoutResult::setOrder);

    private OrderVO order;

    public OrderVO getOrder() {
        return order;
    }

    public void setOrder(final OrderVO order) {
        this.order = order;
    }
}
