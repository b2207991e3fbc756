/*
 * Extends the generic CRUD service for web shop orders, bound to OrderDTO, OrderData and
 * OrderDataParams, and adds shopping cart and order operations. Calls that pick a cart take a
 * seller UserLocatorVO plus a CurrencyVO, cart items are named by their BasicAdVO, and orders by
 * OrderVO. Every cart edit returns an int. adjustAndGetMyCart and adjustShoppingCartAndGetData are
 * marked READ_WRITE even though they return data.
 */
package org.alnovel.services.marketplace;

import java.math.BigDecimal;

import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.OutOfStockException;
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
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for web shop orders and shopping carts
 */
public interface OrderService extends CRUDService<OrderDTO, OrderData, OrderDataParams> {

    /**
     * Returns the resulting OrderStatus and declares TransferException and PasswordException
     * besides FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    OrderStatus accept(AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException;

    /**
     * addToCart and modifyQuantityOnCart both take a BigDecimal quantity and may throw
     * OutOfStockException. Only addToCart also declares CannotBuyException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int addToCart(BasicAdVO ad, BigDecimal quantity) throws FrameworkException, OutOfStockException, CannotBuyException;

    /**
     * Marked READ_WRITE, unlike getMyCart below, which returns the same ShoppingCartDTO type under
     * READ_ONLY.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    OrderData adjustShoppingCartAndGetData(OrderVO order) throws FrameworkException;

    /**
     * Returns void and is READ_ONLY, so its result reaches the caller only as a normal return or
     * as a thrown exception such as OutOfStockException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    void checkCartStock(UserLocatorVO seller, CurrencyVO currency) throws FrameworkException, OutOfStockException;

    /**
     * Declares no checked exception, so any failure it raises must be unchecked. The outcome comes
     * back as a ShoppingCartCheckoutResult.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ShoppingCartCheckoutResult checkout(ShoppingCartCheckoutParams params);

    @Transaction(TransactionLevel.READ_ONLY)
    int countCartItems() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportOrder(ExportFormatVO format, OrderVO order) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    OrderData getCheckoutData(UserLocatorVO seller, CurrencyVO currency);

    @Transaction(TransactionLevel.READ_ONLY)
    ShoppingCartDTO getMyCart();

    @Transaction(TransactionLevel.READ_ONLY)
    OrderData getOrderData(OrderVO order) throws FrameworkException;

    /**
     * Returns a primitive long, so it can never return null.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    long getOrderId(OrderVO order) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    OrderSearchData getSearchData(UserLocatorVO locator, boolean sales) throws FrameworkException;

    /**
     * Declares IllegalActionException, which addToCart does not.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int modifyQuantityOnCart(BasicAdVO ad, BigDecimal quantity) throws FrameworkException, IllegalActionException, OutOfStockException;

    @Transaction(TransactionLevel.READ_WRITE)
    void reject(RejectOrderParams params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    int removeCart(UserLocatorVO seller, CurrencyVO currency);

    /**
     * The only cart removal keyed by a Long id. It declares EntityNotFoundException,
     * DataAccessException and ValidationException instead of FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int removeCartById(Long id) throws EntityNotFoundException, DataAccessException, ValidationException;

    @Transaction(TransactionLevel.READ_WRITE)
    int removeCartItem(BasicAdVO ad) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<OrderVO> search(OrderQuery params);

    @Transaction(TransactionLevel.READ_WRITE)
    void setDeliveryMethod(SetDeliveryMethodParams params) throws FrameworkException;

    /**
     * Takes an OrderDTO and returns a Long.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long submitToBuyer(OrderDTO dto) throws FrameworkException;
}
