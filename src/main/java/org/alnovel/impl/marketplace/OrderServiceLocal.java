package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.Date;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.services.marketplace.OrderService;

/**
 * Local interface of the order service
 */
public interface OrderServiceLocal extends OrderService, CRUDServiceLocal<Order, OrderDTO, OrderData, OrderDataParams> {

    /**
     * Cancels the orders of the user in the given currencies, returning how many
     */
    int cancelOrdersInCurrencies(User user, Collection<Currency> currencies);

    /**
     * Cancels the orders whose amount is reserved in the given account, returning how many
     */
    int cancelWithReservedAmount(UserAccount account);

    Integer countPending(User user, boolean asSeller, OrderStatus status, Date since);

    Order findByOrderNumber(String orderNumber);

    boolean hasPurchases(User user);

    boolean hasSales(User user);

    /**
     * Updates the order of the given payment after its authorization
     */
    void setOrderAuthorization(OrderPayment payment);
}
