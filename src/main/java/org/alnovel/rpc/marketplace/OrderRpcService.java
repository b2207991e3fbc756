/*
 * Declares asynchronous client calls for web-shop orders and the shopping cart: the generic
 * CRUDRpcService calls, plus accepting, rejecting, checkout, cart edits and search. The generated
 * proxy uses the path "marketplace/OrderRpcService". It is the only interface here with a method
 * returning a value rather than void.
 */
package org.alnovel.rpc.marketplace;

import java.math.BigDecimal;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderSearchData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.marketplace.OrderService}: each method takes the service method's parameters and a callback for its result.
 */
public interface OrderRpcService extends CRUDRpcService<OrderDTO, OrderData, OrderDataParams> {

    /**
     * GWT.create returns a new deferred-binding proxy instance each time.
     */
    static OrderRpcService get() {
        return GWT.create(OrderRpcService.class);
    }

    /**
     * OrderStatus is an enum, read with readEnum by its binary name.
     */
    void accept(AcceptOrderParams params, RpcCallback<OrderStatus> callback);

    /**
     * BigDecimal is in the generator's scalar list, so the quantity is written with writeValue and
     * never as a bean.
     */
    void addToCart(BasicAdVO ad, BigDecimal quantity, RpcCallback<Integer> callback);

    void adjustAndGetMyCart(RpcCallback<ShoppingCartDTO> callback);

    void adjustShoppingCartAndGetData(OrderVO order, RpcCallback<OrderData> callback);

    /**
     * The callback's Void result is read with readAny, so only success or failure matters to it.
     */
    void checkCartStock(UserLocatorVO seller, CurrencyVO currency, RpcCallback<Void> callback);

    void checkout(ShoppingCartCheckoutParams params, RpcCallback<ShoppingCartCheckoutResult> callback);

    /**
     * Its declared return type is not void, so the generated proxy returns the value of
     * RpcProxy.call here, whereas the other methods discard it.
     */
    AlnovelRequest countCartItems(RpcCallback<Integer> callback);

    void getCheckoutData(UserLocatorVO seller, CurrencyVO currency, RpcCallback<OrderData> callback);

    void getMyCart(RpcCallback<ShoppingCartDTO> callback);

    void getOrderData(OrderVO order, RpcCallback<OrderData> callback);

    void getSearchData(UserLocatorVO locator, boolean sales, RpcCallback<OrderSearchData> callback);

    /**
     * It has the same parameter types as addToCart; the method name sent tells them apart, and
     * both callbacks get an Integer.
     */
    void modifyQuantityOnCart(BasicAdVO ad, BigDecimal quantity, RpcCallback<Integer> callback);

    void reject(RejectOrderParams params, RpcCallback<Void> callback);

    void removeCart(UserLocatorVO seller, CurrencyVO currency, RpcCallback<Integer> callback);

    /**
     * The Long id is a scalar, written directly.
     */
    void removeCartById(Long id, RpcCallback<Integer> callback);

    void removeCartItem(BasicAdVO ad, RpcCallback<Integer> callback);

    void search(OrderQuery params, RpcCallback<Page<OrderVO>> callback);

    void setDeliveryMethod(SetDeliveryMethodParams params, RpcCallback<Void> callback);

    void submitToBuyer(OrderDTO dto, RpcCallback<Long> callback);
}
