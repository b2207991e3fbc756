package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to check out a shopping cart
 */
public class ShoppingCartCheckoutParams extends Bean {

    private static final long serialVersionUID = -206970557381421732L;

    public static final BasicProperty<OrderDTO, ShoppingCartCheckoutParams> ORDER = new BasicProperty<>(ShoppingCartCheckoutParams.class, "order", OrderDTO.class, ShoppingCartCheckoutParams::getOrder, ShoppingCartCheckoutParams::setOrder);
    public static final BasicProperty<String, ShoppingCartCheckoutParams> CONFIRMATION_PASSWORD = new BasicProperty<>(ShoppingCartCheckoutParams.class, "confirmationPassword", String.class, ShoppingCartCheckoutParams::getConfirmationPassword, ShoppingCartCheckoutParams::setConfirmationPassword);

    private OrderDTO order;
    private String confirmationPassword;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public OrderDTO getOrder() {
        return order;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setOrder(final OrderDTO order) {
        this.order = order;
    }
}
