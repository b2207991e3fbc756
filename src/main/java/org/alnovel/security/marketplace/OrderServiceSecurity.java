/*
 * Guards the web shop: cart operations, checkout, order actions, searches and exports each pass a
 * check here before the matching call on the local order service. Cart methods require
 * USER_WEB_SHOP_PURCHASE of the session, while order methods convert the order VO or action params
 * to an Order entity and run the base's view or manage check, which ends in doHasViewAccess or
 * doHasManageAccess. Searches go through checkSearch on the buyer or the seller, and creating or
 * submitting orders goes through checkSeller. Both use the permission builder for the given user,
 * with a my-permission and a user-permission.
 */
package org.alnovel.security.marketplace;

import java.math.BigDecimal;

import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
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
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.OrderService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security layer for orders. The shopping cart belongs to the logged buyer. An order is seen by its buyer and seller, and by those
 * who manage them; the seller, or who manages it, submits orders and sets their delivery.
 */
@Security
public class OrderServiceSecurity extends CRUDServiceSecurity<OrderDTO, Order, OrderData, OrderDataParams> implements OrderService {

    /**
     * Local service every method delegates to once its check passes; the CRUD base reaches it
     * through getImplementation.
     */
    @Autowired
    private OrderServiceLocal orderService;

    public OrderServiceSecurity() {
        super(Order.class);
    }

    /**
     * Accepting only needs view access, so any session relating to the order's buyer or seller
     * passes here.
     */
    @Override
    public OrderStatus accept(final AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException {
        checkViewAccess(toOrder(params));
        return orderService.accept(params);
    }

    @Override
    public int addToCart(final BasicAdVO ad, final BigDecimal quantity) throws FrameworkException, OutOfStockException, CannotBuyException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.addToCart(ad, quantity);
    }

    @Override
    public ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.adjustAndGetMyCart();
    }

    /**
     * Both checks apply, so holding the purchase permission alone does not open an order the
     * session does not relate to.
     */
    @Override
    public OrderData adjustShoppingCartAndGetData(final OrderVO order) throws FrameworkException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        checkViewAccess(conversionHandler.convert(Order.class, order));
        return orderService.adjustShoppingCartAndGetData(order);
    }

    @Override
    public void checkCartStock(final UserLocatorVO seller, final CurrencyVO currency) throws FrameworkException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        orderService.checkCartStock(seller, currency);
    }

    @Override
    public ShoppingCartCheckoutResult checkout(final ShoppingCartCheckoutParams params) {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // Checkout params are action params, so toOrder converts their order; besides the purchase
        // permission, the session must relate to its buyer or seller.
        checkViewAccess(toOrder(params));
        return orderService.checkout(params);
    }

    @Override
    public int countCartItems() throws FrameworkException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.countCartItems();
    }

    /**
     * Exporting needs only view access, the same as reading the order data.
     */
    @Override
    public FileInfo exportOrder(final ExportFormatVO format, final OrderVO order) throws FrameworkException {
        checkViewAccess(conversionHandler.convert(Order.class, order));
        return orderService.exportOrder(format, order);
    }

    @Override
    public OrderData getCheckoutData(final UserLocatorVO seller, final CurrencyVO currency) {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.getCheckoutData(seller, currency);
    }

    @Override
    public ShoppingCartDTO getMyCart() {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.getMyCart();
    }

    @Override
    public OrderData getOrderData(final OrderVO order) throws FrameworkException {
        checkViewAccess(conversionHandler.convert(Order.class, order));
        return orderService.getOrderData(order);
    }

    @Override
    public long getOrderId(final OrderVO order) throws FrameworkException {
        // The local service resolves the id first because the check needs the entity; view access
        // is then checked on the order found by that id, and the id is returned only if it passes.
        final long id = orderService.getOrderId(order);
        checkViewAccess(find(id));
        return id;
    }

    @Override
    public OrderSearchData getSearchData(final UserLocatorVO locator, final boolean sales) throws FrameworkException {
        // No locator means the logged user; a null user from this is denied in checkSearch.
        checkSearch(userLocatorHandler.toUserOrCurrent(locator), sales);
        return orderService.getSearchData(locator, sales);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Order entity) {
        return true;
    }

    @Override
    public int modifyQuantityOnCart(final BasicAdVO ad, final BigDecimal quantity) throws FrameworkException, IllegalActionException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.modifyQuantityOnCart(ad, quantity);
    }

    @Override
    public void reject(final RejectOrderParams params) throws FrameworkException {
        checkViewAccess(toOrder(params));
        orderService.reject(params);
    }

    @Override
    public int removeCart(final UserLocatorVO seller, final CurrencyVO currency) {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.removeCart(seller, currency);
    }

    /**
     * This cart method names a cart by id, so it also checks that the stored buyer is the logged
     * user; a session that merely relates to the buyer is still denied.
     */
    @Override
    public int removeCartById(final Long id) throws EntityNotFoundException, DataAccessException, ValidationException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        final Order order = find(id);
        if (!order.getBuyer().equals(getLoggedUser())) {
            throw new PermissionDeniedException();
        }
        return orderService.removeCartById(id);
    }

    @Override
    public int removeCartItem(final BasicAdVO ad) throws FrameworkException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.removeCartItem(ad);
    }

    /**
     * Example: with sales true only the seller is checked, through MY_WEB_SHOP_MANAGE and
     * USER_WEB_SHOP_SALES_VIEW, and the buyer set on the query is not looked at.
     */
    @Override
    public Page<OrderVO> search(final OrderQuery params) {
        // The sales are searched by their seller, the purchases by their buyer
        checkSearch(conversionHandler.convert(User.class, params.isSales() ? params.getSeller() : params.getBuyer()), params.isSales());
        return orderService.search(params);
    }

    @Override
    public void setDeliveryMethod(final SetDeliveryMethodParams params) throws FrameworkException {
        // Setting the delivery changes the order, so manage access applies, which only a seller
        // side with web shop management passes.
        checkManageAccess(toOrder(params));
        orderService.setDeliveryMethod(params);
    }

    @Override
    public Long submitToBuyer(final OrderDTO dto) throws FrameworkException {
        // The seller named in the DTO must pass checkSeller; no existing order is looked up here.
        checkSeller(conversionHandler.convert(User.class, dto.getSeller()));
        return orderService.submitToBuyer(dto);
    }

    @Override
    protected void checkCreateNew(final OrderDataParams params) {
        // No seller in the params means the logged user is taken as the seller.
        checkSeller(userLocatorHandler.toUserOrCurrent(params.getSeller()));
    }

    @Override
    protected boolean doHasManageAccess(final Order order) {
        // Only the seller side manages orders; a buyer, even one with view access, is refused.
        return isSeller(order.getSeller());
    }

    @Override
    protected boolean doHasViewAccess(final Order order) {
        // View is granted when the session relates to the buyer or to the seller; the seller is
        // checked only if the buyer test fails.
        final SessionData sessionData = getSessionData();
        return sessionData.relatesTo(order.getBuyer()) || sessionData.relatesTo(order.getSeller());
    }

    @Override
    protected CRUDServiceLocal<Order, OrderDTO, OrderData, OrderDataParams> getImplementation() {
        return orderService;
    }

    /**
     * Denies unless the user is known and the builder grants the pair for the side: sales use
     * MY_WEB_SHOP_MANAGE and USER_WEB_SHOP_SALES_VIEW, purchases use USER_WEB_SHOP_PURCHASE and
     * USER_WEB_SHOP_PURCHASES_VIEW. A null user short-circuits before the builder is touched.
     */
    private void checkSearch(final User user, final boolean sales) {
        final boolean granted = user != null && (sales
                ? permission(user).my(Permission.MY_WEB_SHOP_MANAGE).user(Permission.USER_WEB_SHOP_SALES_VIEW).granted()
                : permission(user).my(Permission.USER_WEB_SHOP_PURCHASE).user(Permission.USER_WEB_SHOP_PURCHASES_VIEW).granted());
        if (!granted) {
            throw new PermissionDeniedException();
        }
    }

    private void checkSeller(final User seller) {
        if (!isSeller(seller)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Shared by the seller checks and doHasManageAccess: a null seller is never a seller, and
     * otherwise the builder for it must grant MY_WEB_SHOP_MANAGE and USER_WEB_SHOP_MANAGE.
     */
    private boolean isSeller(final User seller) {
        return seller != null && permission(seller).my(Permission.MY_WEB_SHOP_MANAGE).user(Permission.USER_WEB_SHOP_MANAGE).granted();
    }

    /**
     * Turns the order reference carried by any action params into an entity for the base's access
     * checks.
     */
    private Order toOrder(final OrderActionParams params) {
        return conversionHandler.convert(Order.class, params.getOrder());
    }
}
