/*
 * Runs the web-shop order lifecycle, from per-buyer shopping carts through checkout, seller or
 * buyer acceptance, rejection, cancellation and payment authorization outcomes. A cart is an Order
 * in SHOPPING_CART status, unique per buyer, seller and currency, that addToCart,
 * modifyQuantityOnCart and removeCartItem edit in place. Checkout turns it into a PENDING_SELLER
 * order, while sellers build DRAFT sales and submit them as PENDING_BUYER. Each status change is
 * followed by createLog and user notifications. The order's stockUpdated flag records whether
 * stock was deducted, and updateStock requires it to match before deducting or returning
 * quantities.
 */
package org.alnovel.impl.marketplace;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.CaseBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QOrderAmountReservation;
import org.alnovel.entities.banking.QOrderPayment;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.marketplace.OrderAddress;
import org.alnovel.entities.marketplace.OrderLog;
import org.alnovel.entities.marketplace.OrderProduct;
import org.alnovel.entities.marketplace.QOrder;
import org.alnovel.entities.marketplace.QOrderLog;
import org.alnovel.entities.marketplace.QOrderProduct;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.impl.banking.TransactionAuthorizationServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.notifications.MarketplaceBuyerNotificationsHandler;
import org.alnovel.impl.utils.notifications.MarketplaceSellerNotificationsHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderConfirmationField;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
import org.alnovel.model.marketplace.webshoporders.OrderAddressDTO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderLogVO;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderSearchData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutConfirmationField;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds on the generic CRUD base, whose inherited helpers (from, find, persist, remove, save,
 * conversionHandler, notificationHandler and the query root $) back every query and conversion
 * below.
 */
@Service
public class OrderServiceImpl extends CRUDServiceImpl<Order, QOrder, OrderDTO, OrderData, OrderDataParams> implements
        OrderServiceLocal {

    /**
     * The delivery address is left out of the generic DTO-to-entity copy because toEntity fills it
     * separately, creating the entity or DTO address when either side lacks one.
     */
    private final static Object[] EXCLUDED_PROPERTIES = new Object[] { OrderDTO.DELIVERY_ADDRESS, };

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private AdWebShopSettingServiceLocal adWebShopSettingService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private AdDeliveryMethodServiceLocal adDeliveryMethodService;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;

    /**
     * Hands the entity class, the QOrder.order query root and the DTO class to the generic CRUD
     * base.
     */
    public OrderServiceImpl() {
        super(Order.class, QOrder.order, OrderDTO.class);
    }

    /**
     * Pays for an order awaiting either party. It picks a payment type if none was chosen yet,
     * checks the password or releases a held reservation, and then calls
     * paymentService.confirmOrder. The order ends PAYMENT_PENDING when the payment still needs
     * authorization, otherwise COMPLETED, and that status is returned.
     */
    @Override
    public OrderStatus accept(final AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException {
        validate(params);
        Order order = getOrder(params);
        // Both flags are taken before the status is overwritten, because notifyAcceptedOrder needs
        // the original state to know whether a buyer or a seller accepted.
        boolean pendingBuyer = order.getStatus() == OrderStatus.PENDING_BUYER;
        boolean pendingSeller = order.getStatus() == OrderStatus.PENDING_SELLER;
        // An order without a delivery price cannot be accepted, since its total does not yet
        // include delivery.
        if (!(pendingBuyer || pendingSeller) || order.getDeliveryPrice() == null) {
            throw new IllegalActionException();
        }
        // Cart checkouts store a payment type already; sales submitted to the buyer do not, so the
        // type chosen now is checked against the buyer/seller/currency options.
        if (order.getPaymentType() == null) {
            PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, params.getPaymentType());
            validatePaymentType(order, paymentType);
            order.setPaymentType(paymentType);
        }
        // A reservation exists only when checkout locked the amount under a confirmation password,
        // so the password is not asked for again; the same rule drives the required-password
        // validation in validate(AcceptOrderParams).
        if (accountService.getAmountReservation(order) == null) {
            // Only check the password if no amount reservation
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                    AcceptOrderConfirmationField.confirmation(new OrderVO(order.getId())));
        } else {
            // Else, de-reserve it before confirming the payment
            returnReservedAmount(order);
        }
        // Releasing the reservation first means the amount is no longer held when confirmOrder
        // performs the payment.
        OrderPayment orderPayment = paymentService.confirmOrder(order);
        OrderStatus status = orderPayment.isPendingAuthorization() ? OrderStatus.PAYMENT_PENDING : OrderStatus.COMPLETED;
        order.setStatus(status);
        order.setRemarks(params.getRemarks());
        createLog(order);
        // Remarks and status are set before createLog, which copies both into the log entry.
        notifyAcceptedOrder(order, pendingBuyer, orderPayment.isPendingAuthorization());
        return status;
    }

    /**
     * Adds an ad to the logged buyer's cart for that seller and currency, creating the cart if
     * needed, and returns the number of product lines across all the buyer's carts. Sellers cannot
     * buy their own ads, and the buyer's group must be among the groups the seller can access.
     * Out-of-stock ads raise OutOfStockException.
     */
    @Override
    public int addToCart(final BasicAdVO adVO, BigDecimal quantity) throws FrameworkException, OutOfStockException,
            CannotBuyException {
        User buyer = getLoggedUser();
        AdWebShop ad = conversionHandler.convert(AdWebShop.class, adVO);
        User seller = ad.getOwner();
        // For QUANTITY stock the remaining stock is a hard limit; other stock types only matter
        // when they are NOT_AVAILABLE.
        boolean isQuantityLimited = ad.getStockType() == AdWebShopStockType.QUANTITY;
        if (ad.getOwner().equals(getLoggedUser())) {
            throw new IllegalActionException();
        } else if (!groupsHandler.getAccessibleUserGroups(ad.getOwner()).contains(getSessionData().getGroup())) {
            throwCannotBuyException(seller);
        } else {
            // Example: minimum in cart 3 and stock 2 gives compareTo(3, 2) > 0, so the ad counts
            // as out of stock even though stock is not zero.
            BigDecimal minAllowed = ad.getMinAllowedInCart() == null ? BigDecimal.ZERO : ad.getMinAllowedInCart();
            boolean outOfStock = isQuantityLimited
                    && (BigDecimalHelper.isZero(ad.getStockQuantity()) || BigDecimalHelper.compareTo(minAllowed,
                            ad.getStockQuantity()) > 0);
            if (outOfStock || ad.getStockType() == AdWebShopStockType.NOT_AVAILABLE) {
                throwOutOfStockException(ad);
            }
        }

        // See if there's already a shopping cart with this buyer/seller/currency
        // or create a new one
        Order order = getForShoppingCart(buyer, seller, ad.getPrice().getCurrency(), true);

        // See if there's already an item for this ad
        OrderProduct orderProduct = getOrderProduct(order, ad);

        // If no quantity was specified, use the minimum allowed quantity if it's a new item, or 1 if it's an existing one (increment)
        if (quantity == null) {
            // A minimum applies only to a new line; a second click on an existing line adds one
            // unit.
            BigDecimal minAllowed = ad.getMinAllowedInCart();
            if (minAllowed != null && orderProduct == null) {
                quantity = minAllowed;
            } else {
                quantity = BigDecimal.ONE;
            }
        }

        // Adjust rounding according to the config
        quantity = roundQuantity(ad, quantity);

        // Increment the purchase amount if exists, or add a new entry
        if (orderProduct == null) {
            // The line records the ad's current price as a snapshot at the time it is added.
            orderProduct = new OrderProduct();
            orderProduct.setProduct(ad);
            orderProduct.setQuantity(quantity);
            orderProduct.setPrice(ad.getCurrentPrice());
            order.addProduct(orderProduct);
            persist(orderProduct);
        } else {
            // If already exists, increment the quantity
            quantity = orderProduct.getQuantity().add(quantity);
            // The check runs on the combined quantity: 2 already in the cart plus 3 added gives 5,
            // which exceeds a stock of 4 and throws.
            orderProduct.setQuantity(quantity);
            // Only QUANTITY stock types have a numeric limit to compare against.
            if (isQuantityLimited && BigDecimalHelper.compareTo(quantity, ad.getStockQuantity()) > 0) {
                throwOutOfStockException(ad);
            }
        }

        // Adjust quantity to the allowed limits
        adjustQuantity(orderProduct);

        // Check the stock
        updateStock(order, true, true);

        // Update the total
        updateTotal(order);

        // Counts rows (product lines), not summed quantities, over every cart of the buyer.
        return countCartItems(buyer);
    }

    @Override
    public ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException {
        // Clamps every cart line to its ad's min, max and stock before returning, so quantity
        // adjustments show up in the result.
        return maybeAdjustAndGetMyCart(true);
    }

    /**
     * Only carts are clamped; any other status is refused so submitted orders keep their agreed
     * quantities.
     */
    @Override
    public OrderData adjustShoppingCartAndGetData(final OrderVO vo) throws FrameworkException {
        final Order order = conversionHandler.convert(Order.class, vo);
        if (order.getStatus() != OrderStatus.SHOPPING_CART) {
            throw new IllegalActionException();
        }
        order.getProducts().forEach(this::adjustQuantity);
        return getData(order);
    }

    /**
     * Empty or null currencies return 0 without a query. Otherwise every order where the user is
     * buyer or seller, in one of those currencies and in a cancelable status, goes through cancel.
     * Carts are deleted and the rest are disposed, and the count from processBatch is returned as
     * an int.
     */
    @Override
    public int cancelOrdersInCurrencies(final User user, final Collection<Currency> currencies) {
        if (CollectionHelper.isEmpty(currencies)) {
            return 0;
        }
        CloseableIterator<Order> orders = from().where($.buyer().eq(user).or($.seller().eq(user)),
                $.currency().in(currencies), $.status.in(getCancelableStatuses())).iterate($);
        return (int) processBatch(orders, order -> {
            cancel(order);
        });
    }

    /**
     * Cancels each cancelable order whose amount is still reserved on this account, using the same
     * per-order cancel path as cancelOrdersInCurrencies.
     */
    @Override
    public int cancelWithReservedAmount(final UserAccount account) {
        CloseableIterator<Order> orders = resolveOrdersToCancel(account);
        return (int) processBatch(orders, order -> {
            cancel(order);
        });
    }

    /**
     * Dry-run stock check of an existing cart: updateStock in preview mode throws
     * OutOfStockException for unavailable or insufficient stock but changes nothing; a missing
     * cart is an illegal action.
     */
    @Override
    public void checkCartStock(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) throws FrameworkException,
            OutOfStockException {
        User seller = userLocatorHandler.locate(sellerVO).getUser();
        Currency currency = conversionHandler.convert(Currency.class, currencyVO);
        Order order = getForShoppingCart(getLoggedUser(), seller, currency, false);
        if (order == null) {
            throw new IllegalActionException();
        }
        updateStock(order, true, true);
    }

    /**
     * Turns a cart into an order awaiting the seller. It validates the input, fixes payment type,
     * delivery method, address, dates and total, deducts stock, assigns a number and moves to
     * PENDING_SELLER. With a fixed-price delivery method the amount is also reserved. The result
     * holds the order and the buyer's remaining cart line count.
     */
    @Override
    public ShoppingCartCheckoutResult checkout(final ShoppingCartCheckoutParams dto) {
        // Validate the input and retrieve the order
        validate(dto);
        Order order = getOrder(dto);
        if (order.getStatus() != OrderStatus.SHOPPING_CART) {
            throw new IllegalActionException();
        }
        SessionData sessionData = getSessionData();

        if (!groupsHandler.getAccessibleUserGroups(order.getSeller()).contains(sessionData.getGroup())) {
            throwCannotBuyException(order.getSeller());
        }

        // Validate the payment type
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, dto.getPaymentType());
        validatePaymentType(order, paymentType);

        // The reservation needs a known total, which only a FIXED-charge method can supply; a
        // NEGOTIATED method leaves the price for the seller to set.
        boolean willReserveAmount = false;

        // Check the delivery method
        AdDeliveryMethod deliveryMethod = null;
        BigDecimal deliveryPrice = null;
        if (dto.getDeliveryMethod() != null) {
            deliveryMethod = conversionHandler.convert(AdDeliveryMethod.class, dto.getDeliveryMethod());
            deliveryPrice = deliveryMethod.getPrice() == null ? null : deliveryMethod.getPrice().getAmount();
            // Example: a FIXED method priced 5 reserves the total; a NEGOTIATED method leaves this
            // false, so no password, no reservation and the pending-delivery notifications follow.
            willReserveAmount = deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.FIXED && BigDecimalHelper.isPositiveOrZero(deliveryPrice);
        }

        // Calculate the total
        BigDecimal total = calculateTotal(order, deliveryPrice);

        // Check the confirmation password if locking some amount
        if (willReserveAmount) {
            // The confirmation binds the seller, the computed total and the payment type, so the
            // password confirms this exact charge.
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(
                    dto.getConfirmationPassword(),
                    ShoppingCartCheckoutConfirmationField.confirmation(new UserLocatorVO(order.getSeller().getId()), total,
                            dto.getPaymentType()));
        }

        // Set the delivery address
        OrderAddress deliveryAddress = conversionHandler.convertExcluding(OrderAddress.class, dto.getDeliveryAddress(),
                EntityModel.ID);
        // The submitted address is copied without its id, so a new OrderAddress row owned by this
        // order is persisted instead of reusing another record.
        if (deliveryAddress != null) {
            deliveryAddress.setOrder(order);
            persist(deliveryAddress);
        }

        // Set the order data
        Date now = DateHelper.now();
        order.setDeliveryAddress(deliveryAddress);
        order.setPaymentType(paymentType);
        order.setCreationDate(now);
        order.setCreatedBy(sessionData.getLoggedUser());
        order.setUpdatedDate(now);
        // Finish date is set to the checkout moment along with the creation and update dates.
        order.setFinishDate(now);
        order.setRemarks(dto.getRemarks());
        // Delivery details are copied onto the order as values, so later changes to the delivery
        // method do not alter this order.
        if (deliveryMethod != null) {
            order.setDeliveryMethodName(deliveryMethod.getName());
            order.setMinDeliveryTime(deliveryMethod.getMinDeliveryTime());
            order.setMaxDeliveryTime(deliveryMethod.getMaxDeliveryTime());
            order.setDeliveryPrice(deliveryPrice);
        }
        order.setTotal(total);

        // Subtract the stock
        updateStock(order, true, false);

        // Assign the order number
        assignNumber(order);

        // Change the status
        order.setStatus(OrderStatus.PENDING_SELLER);

        // Reserve the amount only if payed now
        if (willReserveAmount) {
            // Status is set first so the reservation is made for an order already in its pending
            // state.
            accountService.reserveAmount(order);
        }

        // Save the log and notify
        createLog(order);
        // When the amount was reserved only the seller is told a new order exists; otherwise both
        // parties are told delivery data is still pending.
        if (willReserveAmount) {
            notificationHandler.user(order.getSeller()).marketplaceSeller().orderCreated(order, order.getBuyer());
        } else {
            notificationHandler.user(order.getSeller()).marketplaceSeller()
                    .orderPendingDeliveryDataSeller(order, order.getNumber());
            notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                    .orderPendingDeliveryDataBuyer(order, order.getNumber());
        }

        // Return the result
        ShoppingCartCheckoutResult result = new ShoppingCartCheckoutResult();
        // The returned count includes the buyer's other carts; the checked-out order no longer
        // counts because it has left SHOPPING_CART.
        result.setOrder(conversionHandler.convert(OrderVO.class, order));
        result.setTotalAdsCount(countCartItems(sessionData.getLoggedUser()));
        return result;
    }

    @Override
    public int countCartItems() throws FrameworkException {
        return countCartItems(getLoggedUser());
    }

    /**
     * Counts orders where the user is seller or buyer whose most recent log (the one with the
     * highest id) has the given status. Example: logs PENDING_SELLER then COMPLETED count only for
     * COMPLETED. With since given, that latest log must also be dated on or after it.
     */
    @Override
    public Integer countPending(final User user, final boolean asSeller, final OrderStatus status, final Date since) {
        QOrderLog l = QOrderLog.orderLog;
        QOrderLog l2 = new QOrderLog("l2");
        DBQuery<?> query = from().innerJoin($.logs, l)
                .where((asSeller ? $.seller() : $.buyer()).eq(user), l.status.eq(status),
                        l.id.eq(subQuery(l2).select(l2.id.max()).where(l2.order().eq($))));
        // The date filter applies to the latest log's date, not to the order's creation.
        if (since != null) {
            query.where(l.date.goe(since));
        }
        return query.count();
    }

    @Override
    public FileInfo exportOrder(final ExportFormatVO formatVO, final OrderVO orderVO) throws FrameworkException {
        ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        Order order = conversionHandler.convert(Order.class, orderVO);
        return exportFormatService.exportSingle(format, ExportFormatContext.ORDER_DETAILS, order);
    }

    /**
     * Looks up an order by number, case-insensitively, caching the query result per invocation
     * under "order:" plus the number. Any EntityNotFoundException, including one from checkAccess,
     * is rethrown carrying the order class and the searched number.
     */
    @Override
    public Order findByOrderNumber(final String orderNumber) {
        QOrder t = QOrder.order;
        Order order = InvocationContext.ensure().getAttribute("order:" + orderNumber,
                () -> from(t).where(t.number.equalsIgnoreCase(orderNumber)).singleResult(t));
        try {
            if (order == null) {
                throw new EntityNotFoundException();
            }
            entityManagerHandler.checkAccess(order);
            return order;
        } catch (EntityNotFoundException e) {
            throw new EntityNotFoundException(Order.class, orderNumber);
        }
    }

    /**
     * Returns null when no user is logged in, and throws EntityNotFoundException when the buyer
     * has no cart with that seller and currency.
     */
    @Override
    public OrderData getCheckoutData(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) {
        User buyer = getLoggedUser();
        if (buyer == null) {
            return null;
        }
        User seller = userLocatorHandler.locate(sellerVO).getUser();
        Currency currency = conversionHandler.convert(Currency.class, currencyVO);
        Order order = getForShoppingCart(buyer, seller, currency, false);
        if (order == null) {
            throw new EntityNotFoundException();
        }
        return getData(order);
    }

    @Override
    public ShoppingCartDTO getMyCart() {
        return maybeAdjustAndGetMyCart(false);
    }

    /**
     * The id takes precedence over the number; with neither set the order stays null and
     * EntityNotFoundException is thrown.
     */
    @Override
    public OrderData getOrderData(final OrderVO vo) throws FrameworkException {
        Order order = null;
        if (vo.getId() != null) {
            order = find(vo.getId());
        } else if (vo.getNumber() != null) {
            order = findByOrderNumber(vo.getNumber());
        }
        if (order == null) {
            throw new EntityNotFoundException(Order.class);
        }
        return getData(order);
    }

    /**
     * Avoids loading the order when the VO already carries an id.
     */
    @Override
    public long getOrderId(final OrderVO order) throws FrameworkException {
        if (order.getId() != null) {
            return order.getId();
        }
        return conversionHandler.convert(Order.class, order).getId();
    }

    /**
     * Prepares the search form. For sales it fills the seller's product number mask and accessible
     * currencies, enables creating new sales only when the logged user is that seller, and presets
     * the seller; for purchases it presets the buyer.
     */
    @Override
    public OrderSearchData getSearchData(@NotNull final UserLocatorVO locator, final boolean sales) throws FrameworkException {
        User user = userLocatorHandler.locate(locator).getUser();
        OrderSearchData data = new OrderSearchData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        OrderQuery query = QueryHelper.newQuery(OrderQuery.class);
        data.setQuery(query);
        query.setSales(sales);
        if (sales) {
            data.setProductNumberMask(adWebShopSettingService.getAdWebShopSetting(user).getProductNumberMask());
            data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(user)));
            data.setCanCreateNew(getLoggedUser().equals(user));
            query.setSeller(data.getUser());
        } else {
            query.setBuyer(data.getUser());
        }
        return data;
    }

    /**
     * Purchases are orders with the user as buyer that finished as COMPLETED or rejected by either
     * side.
     */
    @Override
    public boolean hasPurchases(final User user) {
        return hasOrders(user, true);
    }

    /**
     * Passing false makes hasOrders match the seller side.
     */
    @Override
    public boolean hasSales(final User user) {
        return hasOrders(user, false);
    }

    /**
     * Sets a cart line's quantity, returning the buyer's cart line count. The quantity is rounded
     * first, so a null or zero value removes the line (and the cart if it becomes empty). Other
     * values are clamped to min, max and stock and then checked in preview against stock.
     */
    @Override
    public int modifyQuantityOnCart(final BasicAdVO adVO, BigDecimal quantity) throws FrameworkException,
            IllegalActionException, OutOfStockException {
        User buyer = getLoggedUser();
        AdWebShop ad = conversionHandler.convert(AdWebShop.class, adVO);
        Currency currency = ad.getPrice().getCurrency();
        User seller = ad.getOwner();

        // Try to locate the shopping cart
        Order order = getForShoppingCart(buyer, seller, currency, false);
        if (order == null) {
            throw new IllegalActionException();
        }

        // Locate the item
        OrderProduct orderProduct = getOrderProduct(order, ad);
        if (orderProduct == null) {
            throw new IllegalActionException();
        }

        // If 0 or null, remove the item. Else, modify
        quantity = roundQuantity(ad, BigDecimalHelper.zeroWhenNull(quantity));
        if (BigDecimalHelper.isZero(quantity)) {
            // removeItem can delete the whole cart when this was its last line.
            removeItem(orderProduct);
            updateTotal(order);
        } else {
            orderProduct.setQuantity(quantity);
            // Clamping may lower the quantity to the stock, after which the preview check only
            // throws for NOT_AVAILABLE items or a still-negative remaining stock.
            adjustQuantity(orderProduct);
            updateStock(order, true, true);
            updateTotal(order);
        }

        return countCartItems(buyer);
    }

    /**
     * Builds an unsaved DRAFT sale between the given buyer and seller. The currency must be one
     * both can access; with no currency given and exactly one shared currency, that currency is
     * chosen.
     */
    @Override
    public Order newEntity(final OrderDataParams params) {
        User buyer = conversionHandler.convert(User.class, params.getBuyer());
        User seller = conversionHandler.convert(User.class, params.getSeller());
        Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        Order order = new Order();
        order.setStatus(OrderStatus.DRAFT);
        order.setBuyer(buyer);
        order.setSeller(seller);
        order.setCurrency(currency);
        order.setSale(true);

        // Make sure this is a valid currency
        List<Currency> buyerCurrencies = currencyService.listAccessible(order.getBuyer());
        List<Currency> sellerCurrencies = currencyService.listAccessible(order.getSeller());
        Collection<Currency> commonCurrencies = CollectionUtils.intersection(buyerCurrencies, sellerCurrencies);
        // Parsed as (currency given and not shared) or (nothing shared): a null currency passes
        // only when at least one currency is shared.
        if (currency != null && !commonCurrencies.contains(currency) || commonCurrencies.isEmpty()) {
            throw new ValidationException(message(MarketplaceKeys.WebshopOrders.ERROR_NO_CURRENCY));
        }
        // If only one currency, set automatically
        if (currency == null && commonCurrencies.size() == 1) {
            order.setCurrency(CollectionHelper.first(commonCurrencies));
        }
        return order;
    }

    /**
     * Rejects an order pending buyer, seller or payment authorization. The seller always produces
     * REJECTED_BY_SELLER; otherwise the new status depends on whether the buyer was the pending
     * party. Any pending authorization is cancelled, stock and reservation are returned when held,
     * and the affected party is notified.
     */
    @Override
    public void reject(final RejectOrderParams params) throws FrameworkException {
        validate(params);
        Order order = getOrder(params);
        OrderStatus status = order.getStatus();
        // Taken from the status before it is overwritten, so notifyRejectedOrder still knows the
        // order's previous state.
        boolean isPendingBuyer = status == OrderStatus.PENDING_BUYER;
        boolean isPendingSeller = status == OrderStatus.PENDING_SELLER;
        boolean isPendingAuthorization = status == OrderStatus.PAYMENT_PENDING;
        boolean isSeller = order.getSeller().equals(getLoggedUser());
        if (!(isPendingBuyer || isPendingSeller || isPendingAuthorization)) {
            throw new IllegalActionException();
        }
        OrderStatus newStatus;
        if (isSeller) {
            newStatus = OrderStatus.REJECTED_BY_SELLER;
        } else {
            newStatus = isPendingBuyer ? OrderStatus.REJECTED_BY_BUYER : OrderStatus.REJECTED_BY_SELLER;
        }
        if (isPendingAuthorization) {
            // The payment awaiting authorization is canceled, so no later authorization pays the
            // rejected order
            QOrderPayment op = QOrderPayment.orderPayment;
            // The order's single payment is looked up and its authorization cancelled with the
            // rejection remarks.
            transactionAuthorizationService.cancel(from(op).where(op.order().eq(order)).singleResult(op), params.getRemarks());
        }
        order.setStatus(newStatus);
        order.setRemarks(params.getRemarks());
        // Stock is returned only when the order had deducted it, and the reservation only when one
        // is still held. Rejecting a cart-stage or draft order is therefore harmless to both.
        returnStock(order);
        returnReservedAmount(order);
        createLog(order);
        notifyRejectedOrder(order, isPendingBuyer, isSeller);
    }

    /**
     * A missing cart is not an error; the buyer's cart line count is returned either way.
     */
    @Override
    public int removeCart(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) {
        User buyer = getLoggedUser();
        User seller = userLocatorHandler.locate(sellerVO).getUser();
        Currency currency = conversionHandler.convert(Currency.class, currencyVO);

        Order order = getForShoppingCart(buyer, seller, currency, false);
        if (order != null) {
            remove(order);
        }
        return countCartItems(buyer);
    }

    @Override
    public int removeCartById(final Long id) throws EntityNotFoundException, DataAccessException, ValidationException {
        // Only a shopping cart is removed: its buyer is checked by the service's security
        if (find(id).getStatus() != OrderStatus.SHOPPING_CART) {
            throw new IllegalActionException();
        }
        // remove(id) deletes the cart through the base class, and the count reflects the buyer's
        // remaining carts.
        remove(id);
        return countCartItems(getLoggedUser());
    }

    @Override
    public int removeCartItem(final BasicAdVO adVO) throws FrameworkException {
        User buyer = getLoggedUser();
        // The ad is resolved with system session data, so the conversion does not depend on what
        // the logged buyer may still see of that ad.
        AdWebShop ad = invokerHandler.runAs(SessionDataFactory.system(), () -> conversionHandler.convert(AdWebShop.class, adVO));
        Currency currency = ad.getPrice().getCurrency();
        User seller = ad.getOwner();

        // Try to locate the shopping cart
        Order order = getForShoppingCart(buyer, seller, currency, false);
        if (order == null) {
            throw new IllegalActionException();
        }

        // Locate the item
        OrderProduct orderProduct = getOrderProduct(order, ad);
        if (orderProduct == null) {
            throw new IllegalActionException();
        }

        // Remove the item
        removeItem(orderProduct);

        // Update the total
        updateTotal(order);

        // Same count as addToCart: product lines over all of the buyer's carts.
        return countCartItems(buyer);
    }

    /**
     * Searches sales (seller side) or purchases (buyer side); the matching party is required or a
     * ValidationException is thrown. Optional filters cover number, product number, period and
     * status. Results are paged, and each order gets the image of its first product that has one.
     */
    @Override
    public Page<OrderVO> search(final OrderQuery params) {
        User buyer = conversionHandler.convert(User.class, params.getBuyer());
        User seller = conversionHandler.convert(User.class, params.getSeller());
        User loggedUser = getLoggedUser();
        boolean isOwner = false;
        boolean sales = params.isSales();
        if (sales) {
            // The owner flag decides below whether the caller may see drafts.
            isOwner = loggedUser != null && loggedUser.equals(seller);
            if (seller == null) {
                throw new ValidationException();
            }
        } else {
            isOwner = loggedUser != null && loggedUser.equals(buyer);
            if (buyer == null) {
                throw new ValidationException();
            }
        }
        DBQuery<?> query = from($);
        if (params.getNumber() != null) {
            query.where($.number.eq(params.getNumber()));
        }
        if (params.getProductNumber() != null) {
            QOrderProduct op = QOrderProduct.orderProduct;
            // Joins each product line so an order matches when any of its products has the
            // requested product number.
            query.innerJoin(op).on($.products.contains(op));
            query.where(op.product().productNumber.eq(params.getProductNumber()));
        }
        if (buyer != null) {
            query.where($.buyer().eq(buyer));
        }
        if (seller != null) {
            query.where($.seller().eq(seller));
        }
        if (params.getPeriod() != null) {
            query.where($.creationDate.period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
        }
        if (params.getStatus() != null) {
            query.where($.status.eq(params.getStatus()));
        }
        // Exclude shopping carts, and drafts except if sales and owner
        query.where($.status.ne(OrderStatus.SHOPPING_CART));
        // Drafts are visible only to their seller in a sales search, while carts are never listed.
        if (!(sales && isOwner)) {
            query.where($.status.ne(OrderStatus.DRAFT));
        }
        // Sales sort by most recently updated; purchases sort by a fixed status rank, with pending
        // states first, then by update date.
        if (params.isSales()) {
            query.orderBy($.updatedDate.desc(), $.id.desc());
        } else {
            query.orderBy(new CaseBuilder()
                    .when($.status.eq(OrderStatus.PENDING_BUYER)).then(1)
                    .when($.status.eq(OrderStatus.PENDING_SELLER)).then(2)
                    .when($.status.eq(OrderStatus.PAYMENT_PENDING)).then(3)
                    .when($.status.eq(OrderStatus.COMPLETED)).then(4)
                    .when($.status.eq(OrderStatus.REJECTED_BY_BUYER)).then(5)
                    .when($.status.eq(OrderStatus.REJECTED_BY_SELLER)).then(6)
                    .when($.status.eq(OrderStatus.PAYMENT_CANCELED)).then(7)
                    .when($.status.eq(OrderStatus.PAYMENT_DENIED)).then(8)
                    .when($.status.eq(OrderStatus.PAYMENT_EXPIRED)).then(9)
                    .when($.status.eq(OrderStatus.DISPOSED)).then(10)
                    .otherwise(11).asc(), $.updatedDate.desc());
        }

        Page<OrderVO> page = query.page(OrderVO.class, params, $);
        // One image query runs per order on the page.
        page.getPageItems().forEach(ord -> ord.setImage(getOrderImage(ord.getId())));
        return page;
    }

    /**
     * The seller prices delivery for an order checked out with a negotiated method: allowed only
     * while PENDING_SELLER and with no delivery price yet. The price is rounded to the currency
     * precision and copied with the other params onto the order. The order then moves to
     * PENDING_BUYER with a total that includes delivery, and the buyer is notified.
     */
    @Override
    public void setDeliveryMethod(final SetDeliveryMethodParams params) throws FrameworkException {
        validate(params);
        Order order = getOrder(params);
        if (order.getStatus() != OrderStatus.PENDING_SELLER || order.getDeliveryPrice() != null) {
            throw new IllegalActionException();
        }
        Currency currency = order.getCurrency();
        // Rounding is written back into params before fill, so the stored price and the notified
        // amount agree; with precision 2 the price keeps at most 2 decimals.
        BigDecimal deliveryPrice = BigDecimalHelper.round(params.getDeliveryPrice(), currency.getPrecision());
        params.setDeliveryPrice(deliveryPrice);
        conversionHandler.fill(params, order);
        order.setStatus(OrderStatus.PENDING_BUYER);
        updateTotal(order);
        createLog(order);
        notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                .orderPendingBuyer(order, order.getNumber(), order.getSeller(), new CurrencyAmount(currency, deliveryPrice));
    }

    /**
     * Applies a finished payment authorization to its order: AUTHORIZED completes it, while
     * expired, cancelled and denied map to the matching payment status and any other status is an
     * illegal action. Failed payments return deducted stock and notify the parties.
     */
    @Override
    public void setOrderAuthorization(final OrderPayment payment) {
        Order order = payment.getOrder();
        OrderStatus status = null;
        switch (payment.getAuthorizationStatus()) {
            case AUTHORIZATION_EXPIRED:
                status = OrderStatus.PAYMENT_EXPIRED;
                break;
            case AUTHORIZATION_CANCELED:
                status = OrderStatus.PAYMENT_CANCELED;
                break;
            case AUTHORIZATION_DENIED:
                status = OrderStatus.PAYMENT_DENIED;
                break;
            case AUTHORIZED:
                status = OrderStatus.COMPLETED;
                break;
            default:
                throw new IllegalActionException();
        }
        QOrderLog ol = QOrderLog.orderLog;
        // The latest PENDING_SELLER or PENDING_BUYER log shows who accepted, because the current
        // status is already PAYMENT_PENDING and no longer tells.
        OrderLog orderLog = from(ol).where(
                ol.order().eq(order),
                ol.status.in(OrderStatus.PENDING_SELLER, OrderStatus.PENDING_BUYER)).orderBy(ol.date.desc()).limit(1)
                .singleResult(ol);
        boolean isPendingBuyer = orderLog.getStatus() == OrderStatus.PENDING_BUYER;

        order.setStatus(status);
        createLog(order);
        if (status == OrderStatus.COMPLETED) {
            notifyAcceptedOrder(order, isPendingBuyer, false);
        } else {
            // No reservation is returned here, since accept released it before the payment was
            // made.
            returnStock(order);
            notifyRejectedPayment(payment);
        }
    }

    /**
     * Submits a draft sale to its buyer: full submit validations, save, then creation date,
     * PENDING_BUYER status, real stock deduction, log and buyer notification. updateStock needs
     * stockUpdated still false, so a draft whose stock was already deducted is rejected.
     */
    @Override
    public Long submitToBuyer(final OrderDTO dto) throws FrameworkException {
        Validator validator = createValidator(dto, true);
        validate(validator, dto);
        Long id = save(dto);
        Order order = find(id);
        order.setCreationDate(DateHelper.now());
        order.setStatus(OrderStatus.PENDING_BUYER);
        // Deducting stock here reserves the goods while the buyer decides; reject or cancel adds
        // them back through returnStock.
        updateStock(order, true, false);
        createLog(order);
        notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                .salePendingBuyer(order, order.getNumber(), order.getSeller());
        return order.getId();
    }

    /**
     * Adds the order's preview image, the first product image by product index.
     */
    @Override
    public OrderDTO toDTO(final Order entity) {
        OrderDTO dto = super.toDTO(entity);
        dto.setImage(getOrderImage(dto.getId()));
        return dto;
    }

    /**
     * Before the generic conversion of a saved draft, new DTO lines are matched to existing lines
     * by product so they keep their ids and versions and update rows instead of adding duplicates.
     * Afterwards both address objects are made non-null and the entity address is filled from the
     * DTO, since the generic copy skips it.
     */
    @Override
    public Order toEntity(final OrderDTO dto) {
        if (dto.isPersistent()) {
            // When saving, add the existing ids and versions
            Order order = find(dto.getId());
            fixOrderProductsDTO(dto, order);
        }
        Order order = super.toEntity(dto);
        if (order.getDeliveryAddress() == null) {
            order.setDeliveryAddress(new OrderAddress());
        }
        if (dto.getDeliveryAddress() == null) {
            dto.setDeliveryAddress(new OrderAddressDTO());
        }

        // Always fill the order address entity with the dto values
        conversionHandler.fill(dto.getDeliveryAddress(), order.getDeliveryAddress());

        return order;
    }

    /**
     * Builds the view of an order: DTO, logs, delivery methods, allowed actions, address
     * configuration, and, unless completed, the choices still open. It also flags out-of-stock and
     * no-longer-active items and lists export formats for saved orders.
     */
    @Override
    protected OrderData getData(final Order order) {
        OrderData data = new OrderData();
        User buyer = order.getBuyer();
        User seller = order.getSeller();
        Currency currency = order.getCurrency();
        List<AdDeliveryMethodVO> deliveryMethods = listDeliveryMethods(order);
        OrderStatus status = order.getStatus();
        boolean isCheckout = status == OrderStatus.SHOPPING_CART;
        data.setDto(toDTO(order));
        data.setLogs(conversionHandler.convertList(OrderLogVO.class, order.getLogs()));
        data.setDeliveryMethods(deliveryMethods);
        data.setCheckout(isCheckout);
        // Out-of-stock flags matter only while the buyer can still change the cart.
        data.setHasItemsOutOfStock(isCheckout && hasItemsOutOfStock(order));
        // Must run before canSetDeliveryAddress is read below, since it sets the flag on data.
        setOrderActions(data, order);
        data.setAddressConfiguration(configurationService.toAddressConfiguration(getConfiguration()));
        if (status != OrderStatus.COMPLETED) {
            if (status == OrderStatus.SHOPPING_CART) {
                // A cart is flagged when no account in its currency has an available balance
                // covering the total right now.
                data.setInsufficientBalance(getCurrencyIfNotEnoughBalance(order, new Date(), null) != null);
            }
            // Drafts and carts may lack a currency, so the currencies both parties can access are
            // offered.
            if (currency == null) {
                // If in draft status or shopping cart, still not contains the currency
                Collection<Currency> intersection = CollectionUtils.intersection(currencyService.listAccessible(order.getBuyer()),
                        currencyService.listAccessible(order.getSeller()));
                data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, intersection));
            } else {
                if (order.getPaymentType() == null) {
                    List<PaymentTransferType> paymentTypes = listPaymentTypes(buyer, seller, currency);
                    data.setPaymentTypes(conversionHandler.convertList(TransferTypeVO.class, paymentTypes));
                }
                // Mirrors accept: with an amount already reserved, no confirmation password input
                // is offered.
                if (accountService.getAmountReservation(order) == null) {
                    // Only set the password input if no amount reservation
                    data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
                }
            }
            if (data.isCanSetDeliveryAddress()) {
                data.setAddresses(new ArrayList<>(addressService.getAddressListData(new UserLocatorVO(buyer.getId())).getAddresses()));
            }
        }
        // One inactive ad is enough to flag the order, so the loop stops at the first.
        for (OrderProduct item : order.getProducts()) {
            if (item.getProduct().getStatus() != AdStatus.ACTIVE) {
                data.setHasItemsExpired(true);
                break;
            }
        }
        // Export formats are only set for persistent orders
        if (order.isPersistent()) {
            data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class,
                    exportFormatService.listByContext(ExportFormatContext.ORDER_DETAILS)));
        }
        return data;
    }

    /**
     * Every DTO conversion leaves the delivery address to toEntity's own fill.
     */
    @Override
    protected Object[] getExcludedPropertiesToEntity(final OrderDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    /**
     * The number is assigned after save because assignNumber derives it from the order id, which
     * exists only once persisted. The address is then pointed back at its order.
     */
    @Override
    protected void onAfterSave(final Order entity, final Order currentCopy, final Object dataFromOnBeforeSave) {
        assignNumber(entity);

        // Update any delivery address reference
        OrderAddress address = entity.getDeliveryAddress();
        if (address != null) {
            address.setOrder(entity);
        }
    }

    /**
     * New orders are always saved as DRAFT sales created by the logged user. Every save refreshes
     * the update date and recalculates the total, so totals never come from the client. Returning
     * null means no data is handed to onAfterSave.
     */
    @Override
    protected Object onBeforeSave(final Order order, final Order currentCopy) {
        if (order.isTransient()) {
            order.setCreatedBy(getLoggedUser());
            order.setCreationDate(DateHelper.now());
            order.setStatus(OrderStatus.DRAFT);
            order.setSale(true);
        }
        order.setUpdatedDate(DateHelper.now());
        updateTotal(order);
        // Example: a minimum delivery time of 0 days is stored as null, meaning no minimum.
        if (order.getMinDeliveryTime() != null && order.getMinDeliveryTime().getAmount() == 0) {
            order.setMinDeliveryTime(null); // When zero
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    /**
     * Plain saves skip the stricter submit-to-buyer validations.
     */
    @Override
    protected Validator resolveValidator(final OrderDTO dto) {
        return createValidator(dto, false);
    }

    /**
     * Clamps a line to the ad's limits and records the reason. The minimum is checked first, then
     * the maximum only if the minimum did not apply, and stock last, overriding either. Example:
     * min 2, max 10, stock 5, quantity 12 becomes 10 (MAX) and then 5 (STOCK). An unchanged line
     * gets a null adjustment, clearing any earlier one.
     */
    private void adjustQuantity(final OrderProduct orderProduct) throws OutOfStockException {
        AdWebShop ad = orderProduct.getProduct();
        BigDecimal quantity = orderProduct.getQuantity();
        QuantityAdjustment adjustment = null;
        // Adjust minimum
        if (ad.getMinAllowedInCart() != null && BigDecimalHelper.compareTo(quantity, ad.getMinAllowedInCart()) < 0) {
            quantity = ad.getMinAllowedInCart();
            orderProduct.setQuantity(quantity);
            adjustment = QuantityAdjustment.MIN;
        } else if (ad.getMaxAllowedInCart() != null && BigDecimalHelper.compareTo(quantity, ad.getMaxAllowedInCart()) > 0) {
            quantity = ad.getMaxAllowedInCart();
            orderProduct.setQuantity(quantity);
            adjustment = QuantityAdjustment.MAX;
        }

        // Check stock limit
        if (ad.getStockType() == AdWebShopStockType.QUANTITY && BigDecimalHelper.compareTo(quantity, ad.getStockQuantity()) > 0) {
            orderProduct.setQuantity(ad.getStockQuantity());
            adjustment = QuantityAdjustment.STOCK;
        }
        orderProduct.setQuantityAdjustment(adjustment);
    }

    /**
     * Add the following validations:
     * <ul>
     * <li>Items should be in stock, and still are active</li>
     * <li>Quantities should be positive, within the allowed limits and within the stock amount</li>
     * <li>Delivery address should be given</li>
     * <li>Delivery method name, price and maximum delivery time should be given</li>
     * </ul>
     */
    private void appendValidationsForSubmittingToBuyer(final OrderDTO order, final Validator validator) {
        // quantity should be positive
        PropertyValidation quantityValidation = (object, property, value) -> {
            // Null, zero and negative quantities fail, with the product name in the message.
            OrderProductDTO product = (OrderProductDTO) object;
            BigDecimal quantity = (BigDecimal) value;
            if (quantity != null && !BigDecimalHelper.isNegativeOrZero(quantity)) {
                return null;
            } else {
                return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_QUANTITY_POSITIVE,
                        product.getProduct().getName());
            }
        };

        // Validates the item quantity within the minimum and maximum allowed in cart
        PropertyValidation quantityConstraintValidation = (object, property, value) -> {
            // Lines whose ad cannot be resolved or whose quantity is null are left to the other
            // rules.
            OrderProductDTO orderProduct = (OrderProductDTO) object;
            AdWebShop ad = conversionHandler.convert(AdWebShop.class, orderProduct.getProduct());
            if (ad == null) {
                return null;
            }
            BigDecimal quantity = (BigDecimal) value;
            if (quantity == null) {
                return null;
            }
            BigDecimal maxAllowedInCart = ad.getMaxAllowedInCart();
            if (maxAllowedInCart != null && BigDecimalHelper.compareTo(quantity, maxAllowedInCart) > 0) {
                return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_PROPERTY_MAX_EXCEEDED, ad.getName(),
                        maxAllowedInCart);
            }
            BigDecimal minAllowedInCart = ad.getMinAllowedInCart();
            if (minAllowedInCart != null && BigDecimalHelper.compareTo(quantity, minAllowedInCart) < 0) {
                return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_PROPERTY_MIN_EXCEEDED, ad.getName(),
                        minAllowedInCart);
            }
            return null;
        };

        // Validates the stock for the item products
        PropertyValidation itemStockValidation = (object, property, value) -> {
            // Inactive ads are reported before stock, so an inactive ad never shows a stock error.
            OrderProductDTO orderProduct = (OrderProductDTO) object;
            AdWebShop ad = conversionHandler.convert(AdWebShop.class, orderProduct.getProduct());
            if (ad == null) {
                return null;
            }
            BigDecimal quantity = (BigDecimal) value;
            // Uses the ad's own status helper rather than comparing against ACTIVE, unlike the
            // cart checks.
            if (!ad.getStatus().isActive()) {
                return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE,
                        orderProduct.getProduct().getName());
            }
            // Before anything, make sure the item is in stock
            if (!ad.isInStock()) {
                return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_OUT_OF_STOCK,
                        orderProduct.getProduct().getName());
            }
            if (quantity != null) {
                // Validate the quantity
                if (ad.getStockType() == AdWebShopStockType.QUANTITY) {
                    // The ad has a stock type by quantity
                    BigDecimal stockQuantity = BigDecimalHelper.zeroWhenNull(ad.getStockQuantity());
                    // A null stock counts as zero, so any positive quantity exceeds it.
                    if (BigDecimalHelper.compareTo(quantity, stockQuantity) > 0) {
                        return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_STOCK_LIMIT_EXCEEDED,
                                orderProduct.getProduct().getName(), ad.getStockQuantity());
                    }
                }
            }
            return null;
        };

        // Validate the presence of the products, the validity of the sub properties and the quantities
        validator.property(OrderDTO.PRODUCTS, MarketplaceKeys.WebshopOrders.PRODUCTS).required();
        // The item validator runs against each element of the products collection.
        Validator itemValidator = new Validator();
        // The rules run in this order: cart limits, availability and stock, then positivity.
        itemValidator.property(OrderProductDTO.QUANTITY, MarketplaceKeys.WebshopOrders.QUANTITY)
                .add(quantityConstraintValidation)
                .add(itemStockValidation)
                .add(quantityValidation);
        validator.nested(OrderDTO.PRODUCTS, itemValidator);

        // Validate the address, if given
        Property addressProperty = validator.property(OrderDTO.DELIVERY_ADDRESS,
                MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS);
        // The address is required; its fields are validated against the buyer group's rules only
        // when an address and buyer are given.
        addressProperty.required();
        AddressDTO address = order.getDeliveryAddress();
        if (address != null) {
            User buyer = conversionHandler.convert(User.class, order.getBuyer());
            if (buyer != null) {
                Validator addressValidator = addressService.getValidator(address, buyer.getGroup(), false);
                validator.nested(new BeanPropertyAccess(OrderDTO.DELIVERY_ADDRESS), addressValidator);
            }
        }

        // Validate the delivery method and data
        validator.property(OrderDTO.DELIVERY_METHOD_NAME, MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_NAME).required();
        // Zero is a valid delivery price; only a missing or negative price fails.
        validator.property(OrderDTO.DELIVERY_PRICE, MarketplaceKeys.WebshopOrders.DELIVERY_PRICE).required()
                .positiveOrZero();
        validator.property(OrderDTO.MIN_DELIVERY_TIME, MarketplaceKeys.WebshopOrders.MIN_DELIVERY_TIME)
                .minInterval(0, TimeField.DAYS).maxInterval(1, TimeField.YEARS);
        // Maximum delivery time must be 1 day to 1 year and greater than the submitted minimum,
        // which itself may be 0 days up to 1 year.
        validator.property(OrderDTO.MAX_DELIVERY_TIME, MarketplaceKeys.WebshopOrders.MAX_DELIVERY_TIME).required()
                .minInterval(1, TimeField.DAYS).maxInterval(1, TimeField.YEARS).greaterThan(order.getMinDeliveryTime());
    }

    /**
     * Sets the number once, only while it is still null. With order numbers enabled in the
     * seller's settings, the configured generator derives it from the id; otherwise the id is
     * left-padded with zeros to 5 characters. Example: id 42 gives "00042", while id 123456 stays
     * "123456". Needs an assigned id, so it runs only after the order is persisted.
     */
    private void assignNumber(final Order order) {
        if (order.getNumber() == null) {
            AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(order.getSeller());
            if (setting.isEnableOrderNumber()) {
                // Generate the order number
                NumberGeneration numberGeneration = setting.getOrderNumber();
                order.setNumber(numberGeneration.generate(order.getId()));
            } else {
                String orderNumber = order.getId().toString();
                if (orderNumber.length() < 5) {
                    orderNumber = StringUtils.leftPad(orderNumber, 5, '0');
                }
                order.setNumber(orderNumber);
            }
        }
    }

    private BigDecimal calculateTotal(final Order order, final BigDecimal deliveryPrice) {
        BigDecimal total = BigDecimal.ZERO;
        for (OrderProduct item : order.getProducts()) {
            total = total.add(item.getProductTotal());
        }
        total = total.add(BigDecimalHelper.zeroWhenNull(deliveryPrice));
        return BigDecimalHelper.round(total, order.getCurrency().getPrecision());
    }

    /**
     * Carts are deleted outright. Any other order becomes DISPOSED, gets its reservation and stock
     * back when held, is logged, and both parties are notified.
     */
    private void cancel(final Order order) {
        if (order.getStatus() == OrderStatus.SHOPPING_CART) {
            remove(order);
        } else {
            order.setStatus(OrderStatus.DISPOSED);
            returnReservedAmount(order);
            returnStock(order);
            createLog(order);
            notificationHandler.user(order.getSeller()).marketplaceSeller()
                    .orderCanceledSeller(order, order.getNumber(), order.getBuyer());
            notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                    .orderCanceledBuyer(order, order.getNumber(), order.getSeller());
        }
    }

    /**
     * Counts product lines, not quantities, across all carts of the user: two carts with 2 and 3
     * lines give 5.
     */
    private int countCartItems(final User user) throws FrameworkException {
        QOrderProduct op = QOrderProduct.orderProduct;
        DBQuery<?> query = from(op).where(op.order().status.eq(OrderStatus.SHOPPING_CART), op.order().buyer().eq(user));
        return query.count();
    }

    private Validator createActionValidator() {
        // Order != null
        // Remarks == null or length <= 4000
        Validator validator = new Validator();
        validator.property(OrderActionParams.ORDER, MarketplaceKeys.WebshopOrders.ORDER).required();
        // The 4000-character limit matches the remarks limit used in createValidator.
        validator.property(OrderActionParams.REMARKS, MarketplaceKeys.WebshopOrders.REMARKS).maxLength(4000);
        return validator;
    }

    /**
     * Copies the order's current status and remarks, so callers change them before calling; the
     * log author is the logged user.
     */
    private OrderLog createLog(final Order order) {
        OrderLog log = new OrderLog();
        log.setBy(getLoggedBasicUser());
        log.setDate(DateHelper.now());
        log.setOrder(order);
        log.setStatus(order.getStatus());
        log.setRemarks(order.getRemarks());
        persist(log);
        return log;
    }

    /**
     * A saved order that is not a DRAFT sale gets one general error and returns at once, skipping
     * all other rules. New orders must name seller, buyer and currency; submitting adds the full
     * submit-to-buyer rules.
     */
    private Validator createValidator(final OrderDTO dto, final boolean submittingToBuyer) {
        // If persistent, must be a draft sale
        Validator validator = new Validator();
        if (dto.isPersistent()) {
            Order order = find(dto.getId());
            if (order.getStatus() != OrderStatus.DRAFT || !order.isSale()) {
                validator.general(GeneralValidations.invalid(new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_NOT_DRAFT)));
                return validator;
            }
        } else {
            validator.property(OrderDTO.SELLER, MarketplaceKeys.WebshopOrders.SELLER).required();
            validator.property(OrderDTO.BUYER, MarketplaceKeys.WebshopOrders.BUYER).required();
            validator.property(OrderDTO.CURRENCY, MarketplaceKeys.WebshopOrders.CURRENCY).required();
        }
        // remarks length
        validator.property(OrderDTO.REMARKS, MarketplaceKeys.WebshopOrders.REMARKS).maxLength(4000);
        if (submittingToBuyer) {
            appendValidationsForSubmittingToBuyer(dto, validator);
        }
        return validator;
    }

    /**
     * The products list is built in the same order as order.getProducts(), so an index found in
     * one addresses the other. Only DTO lines without an id are matched; indexOf takes the first
     * line with the same ad. Matched lines take the existing id and version. Every new line is
     * tied to this order, and a missing price or quantity is defaulted from the ad.
     */
    private void fixOrderProductsDTO(final OrderDTO dto, final Order order) {
        // Index the current order products that map to an AdWebShop
        List<AdWebShop> products = order.getProducts().stream()
                .map(OrderProduct::getProduct)
                .collect(Collectors.toList());
        CollectionHelper.orEmpty(dto.getProducts()).stream()
                .filter(p -> p.getId() == null)
                .forEach(p -> {
                    AdWebShop webshop = conversionHandler.convert(AdWebShop.class, p.getProduct());
                    // Try to locate in the entity list using the same product
                    int idx = products.indexOf(webshop);
                    if (idx >= 0) {
                        OrderProduct orderProduct = order.getProducts().get(idx);
                        p.setId(orderProduct.getId());
                        p.setVersion(orderProduct.getVersion());
                    }
                    p.setOrder(new OrderVO(order.getId()));
                    if (p.getPrice() == null) {
                        p.setPrice(webshop.getPrice().getAmount());
                    }
                    if (p.getQuantity() == null) {
                        // A missing quantity defaults to the ad's minimum in cart, or 1 when no
                        // minimum exists.
                        p.setQuantity(webshop.getMinAllowedInCart() != null ? webshop.getMinAllowedInCart() : BigDecimal.ONE);
                    }
                });
    }

    /**
     * Only orders that have not reached payment can be cancelled; PAYMENT_PENDING and finished
     * orders are left alone.
     */
    private Set<OrderStatus> getCancelableStatuses() {
        Set<OrderStatus> possibleStatus = EnumSet.of(OrderStatus.DRAFT, OrderStatus.SHOPPING_CART, OrderStatus.PENDING_BUYER,
                OrderStatus.PENDING_SELLER);
        return possibleStatus;
    }

    /**
     * Returns null when any account of the order's currency has an available balance at the date
     * of at least the order total, otherwise the currency. Example: total 50 and balances 30 and
     * 60 gives null. The optional cache keeps accounts per currency across calls, storing an empty
     * list when the lookup returns null.
     */
    private Currency getCurrencyIfNotEnoughBalance(final Order order, final Date date, final Map<Currency, List<Account>> cache) {
        List<Account> accounts = cache == null ? null : cache.get(order.getCurrency());
        if (accounts == null) {
            accounts = accountService.getAccountsByCurrency(order.getCurrency());
            if (cache != null) {
                cache.put(order.getCurrency(), accounts != null ? accounts : Collections.emptyList());
            }
        }
        for (Account account : accounts) {
            BigDecimal balance = accountService.getAvailableBalance(account, date);
            if (BigDecimalHelper.compareTo(balance, order.getTotal()) >= 0) {
                return null;
            }
        }
        return order.getCurrency();
    }

    /**
     * Finds the one cart for this buyer, seller and currency. When asked, it creates and persists
     * a new one dated now and created by the buyer, so later lines have a saved order to attach
     * to.
     */
    private Order getForShoppingCart(final User buyer, final User seller, final Currency currency, final boolean createIfNotFound)
            throws FrameworkException {
        Order order = from().where($.status.eq(OrderStatus.SHOPPING_CART), $.buyer().eq(buyer), $.seller().eq(seller),
                $.currency().eq(currency)).singleResult($);
        if (order == null && createIfNotFound) {
            Date now = DateHelper.now();
            order = new Order();
            order.setStatus(OrderStatus.SHOPPING_CART);
            order.setBuyer(buyer);
            order.setSeller(seller);
            order.setCurrency(currency);
            order.setCreatedBy(buyer);
            order.setCreationDate(now);
            order.setUpdatedDate(now);
            persist(order);
        }
        return order;
    }

    /**
     * Shares one timestamp and one account cache across all carts, so carts in the same currency
     * load accounts only once.
     */
    private List<CurrencyVO> getLowBalanceCurrencies(final List<Order> orders) {
        List<CurrencyVO> currencies = new ArrayList<>();
        Date now = DateHelper.now();
        Map<Currency, List<Account>> cache = new HashMap<>();
        for (Order order : orders) {
            Currency currency = getCurrencyIfNotEnoughBalance(order, now, cache);
            if (currency != null) {
                currencies.add(conversionHandler.convert(CurrencyVO.class, currency));
            }
        }
        return currencies;
    }

    /**
     * A null conversion surfaces as a ValidationException rather than a null order for the caller.
     */
    private Order getOrder(final OrderActionParams params) {
        Order order = conversionHandler.convert(Order.class, params.getOrder());
        if (order == null) {
            throw new ValidationException();
        }
        return order;
    }

    /**
     * Picks the image of the lowest-indexed product that has one; with no id or no images it
     * returns whatever the conversion yields for null.
     */
    private ImageVO getOrderImage(final Long orderId) {
        if (orderId == null) {
            return null;
        }
        final QOrderProduct op = QOrderProduct.orderProduct;
        final AdImage image = from(op)
                .leftJoin(op.order(), $)
                .select(op.product().image())
                .where($.id.eq(orderId).and(op.product().image().isNotNull()))
                .orderBy(op.productIndex.asc())
                .fetchFirst();
        return conversionHandler.convert(ImageVO.class, image);
    }

    /**
     * Relies on at most one line per ad in an order, which addToCart keeps by adding to the
     * existing line.
     */
    private OrderProduct getOrderProduct(final Order order, final AdWebShop ad) {
        QOrderProduct op = QOrderProduct.orderProduct;
        return from(op).where(op.order().eq(order), op.product().eq(ad)).singleResult(op);
    }

    /**
     * True as soon as any ad is NOT_AVAILABLE or tracks QUANTITY with zero stock.
     */
    private boolean hasItemsOutOfStock(final Order order) {
        for (OrderProduct orderProduct : order.getProducts()) {
            AdWebShop ad = orderProduct.getProduct();
            AdWebShopStockType stockType = ad.getStockType();
            if (stockType == AdWebShopStockType.NOT_AVAILABLE ||
                    stockType == AdWebShopStockType.QUANTITY && BigDecimalHelper.isZero(ad.getStockQuantity())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the user, on the selected side, has at least one completed or rejected order.
     */
    private boolean hasOrders(final User user, final boolean isBuyer) {
        QUser qUser = isBuyer ? $.buyer() : $.seller();
        return from($)
                .where($.status.in(OrderStatus.COMPLETED, OrderStatus.REJECTED_BY_BUYER, OrderStatus.REJECTED_BY_SELLER),
                        qUser.eq(user)).hasResults();
    }

    /**
     * List the delivery methods that are available for the order.<br>
     * If the order is in draft status, the logged user's delivery methods for the order currency are returned.<br>
     * Else, the returned values are an intersection of all order's items enabled delivery methods.<br>
     */
    private List<AdDeliveryMethodVO> listDeliveryMethods(final Order order) throws FrameworkException {
        // Drafts are priced by the seller, so the logged user's own methods in the order currency
        // are offered.
        if (order.getStatus() == OrderStatus.DRAFT) {
            return adDeliveryMethodService.listMineByCurrency(order.getCurrency());
        } else {
            // Keeps only methods enabled on every product: products with {A, B} and {B, C} leave
            // {B}. With no products the list is empty.
            List<AdDeliveryMethod> deliveryMethods = null;
            for (OrderProduct orderProduct : order.getProducts()) {
                Set<AdDeliveryMethod> adDeliveryMethods = orderProduct.getProduct().getDeliveryMethods().stream()
                        .filter(d -> d.isEnabled())
                        .collect(Collectors.toSet());
                if (deliveryMethods == null) {
                    deliveryMethods = new ArrayList<>(adDeliveryMethods);
                } else {
                    deliveryMethods.retainAll(adDeliveryMethods);
                }
            }
            List<AdDeliveryMethod> list = deliveryMethods == null ? Collections.emptyList() : deliveryMethods;
            return CollectionHelper.sort(conversionHandler.convertList(AdDeliveryMethodVO.class, list));
        }
    }

    /**
     * Payment types depend on the account owners of both parties and the currency.
     */
    private List<PaymentTransferType> listPaymentTypes(final User buyer, final User seller, final Currency currency) {
        LocateAccountOwnerResult from = accountHandler.locate(buyer);
        LocateAccountOwnerResult to = accountHandler.locate(seller);
        return transactionService.listPaymentTypes(from, to, currency, false);
    }

    /**
     * Loads all of the logged buyer's carts, newest first. When adjust is set it clamps every line
     * in place before converting, and reports the currencies whose carts exceed every available
     * balance.
     */
    private ShoppingCartDTO maybeAdjustAndGetMyCart(final boolean adjust) {
        List<Order> orders = from().where($.status.eq(OrderStatus.SHOPPING_CART), $.buyer().eq(getLoggedUser()))
                .orderBy($.id.desc())
                .list($);
        if (adjust) {
            orders.stream().flatMap(o -> o.getProducts().stream()).forEach(this::adjustQuantity);
        }
        ShoppingCartDTO shoppingCart = new ShoppingCartDTO();
        shoppingCart.setOrders(conversionHandler.convertList(OrderDTO.class, orders));
        shoppingCart.setLowBalanceCurrencies(getLowBalanceCurrencies(orders));
        return shoppingCart;
    }

    /**
     * isPendingBuyer means the buyer accepted a sale and the seller is told; otherwise the seller
     * accepted a purchase and the buyer is told. The message depends on whether the payment still
     * awaits authorization.
     */
    private void notifyAcceptedOrder(final Order order, final boolean isPendingBuyer, final boolean pendingAuthorization) {
        if (isPendingBuyer) {
            // If pending buyer, it is a sale and the buyer has accepted it
            MarketplaceSellerNotificationsHandler sellerNotification = notificationHandler.user(order.getSeller())
                    .marketplaceSeller();
            if (pendingAuthorization) {
                sellerNotification.orderPendingAuthorizationSeller(order, order.getNumber(), order.getBuyer());
            } else {
                sellerNotification.saleRealizedBuyer(order, order.getNumber(), order.getBuyer());
            }
        } else {
            // If pending seller, it is a purchase and the seller has accepted it
            MarketplaceBuyerNotificationsHandler buyerNotification = notificationHandler.user(order.getBuyer())
                    .marketplaceBuyer();
            if (pendingAuthorization) {
                buyerNotification.orderPendingAuthorizationBuyer(order, order.getNumber(), order.getSeller());
            } else {
                buyerNotification.orderRealizedSeller(order, order.getNumber(), order.getSeller());
            }
        }
    }

    /**
     * The pending party and the rejecting user choose the recipient, who is always the other side
     * of the rejection.
     */
    private void notifyRejectedOrder(final Order order, final boolean isPendingBuyer, final boolean isSeller) {
        if (isPendingBuyer && isSeller) {
            // Seller has rejected a sale
            notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                    .saleRejectedSeller(order, order.getNumber(), order.getSeller());
        } else if (isPendingBuyer) {
            // Buyer has rejected a purchase
            notificationHandler.user(order.getSeller()).marketplaceSeller()
                    .orderRejectedByBuyer(order, order.getNumber(), order.getBuyer());
        } else {
            // Seller has rejected a purchase
            notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                    .orderRejectedBySeller(order, order.getNumber(), order.getSeller());
        }
    }

    /**
     * Reads the most recent authorization and skips notifying whichever party made it, since that
     * party acted itself. Expired payments have no authorizer, so both parties are told; other
     * statuses send nothing.
     */
    private void notifyRejectedPayment(final OrderPayment payment) {
        Order order = payment.getOrder();
        TransactionAuthorization authorization = payment.getAuthorizations().get(payment.getAuthorizations().size() - 1);
        BasicUser lastAuthorizer = authorization.getBy();
        boolean sellerAuthorizer = lastAuthorizer != null && lastAuthorizer.getUser().equals(order.getSeller());
        boolean buyerAuthorizer = lastAuthorizer != null && lastAuthorizer.getUser().equals(order.getBuyer());
        switch (order.getStatus()) {
            case PAYMENT_CANCELED:
                if (!buyerAuthorizer) {
                    notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                            .orderPaymentCanceledBuyer(order, order.getNumber(), order.getSeller());
                }
                if (!sellerAuthorizer) {
                    notificationHandler.user(order.getSeller()).marketplaceSeller()
                            .orderPaymentCanceledSeller(order, order.getNumber(), order.getBuyer());
                }
                break;
            case PAYMENT_DENIED:
                if (!buyerAuthorizer) {
                    notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                            .orderPaymentDeniedBuyer(order, order.getNumber(), order.getSeller());
                }
                if (!sellerAuthorizer) {
                    notificationHandler.user(order.getSeller()).marketplaceSeller()
                            .orderPaymentDeniedSeller(order, order.getNumber(), order.getBuyer());
                }
                break;
            case PAYMENT_EXPIRED:
                notificationHandler.user(order.getBuyer()).marketplaceBuyer()
                        .orderPaymentExpiredBuyer(order, order.getNumber(), order.getSeller());
                notificationHandler.user(order.getSeller()).marketplaceSeller()
                        .orderPaymentExpiredSeller(order, order.getNumber(), order.getBuyer());
                break;
            default:
                break;
        }
    }

    /**
     * Deleting the last line also deletes its cart, so an empty cart never remains.
     */
    private void removeItem(final OrderProduct orderProduct) {
        Order order = orderProduct.getOrder();
        order.getProducts().remove(orderProduct);
        remove(orderProduct);
        if (order.getProducts().isEmpty()) {
            remove(order);
        }
    }

    /**
     * Selects cancelable orders with a positive reservation on this account and no negative
     * (dereserving) entry, that is, orders whose amount is still held.
     */
    private CloseableIterator<Order> resolveOrdersToCancel(final UserAccount account) {
        QOrderAmountReservation r = new QOrderAmountReservation("r");
        QOrderAmountReservation d = new QOrderAmountReservation("d");
        return from($).innerJoin(r).on(r.order().eq($).and(r.amount.gt(0)))
                .leftJoin(d).on(d.order().eq($).and(d.amount.lt(0)))
                .where(r.account().eq(account), d.id.isNull(), $.status.in(getCancelableStatuses()))
                .iterate($);
    }

    /**
     * The dereservation check keeps the amount from being returned twice when reject, cancel or
     * accept meet the same order.
     */
    private void returnReservedAmount(final Order order) {
        // Give back amount reservation, unless already given back
        if (accountService.getAmountReservation(order) != null && accountService.getAmountDereservation(order) == null) {
            accountService.dereserveAmount(order);
        }
    }

    /**
     * Only orders whose stock was deducted get it back, which keeps updateStock's state check
     * satisfied.
     */
    private void returnStock(final Order order) {
        // Add back to the stock
        if (order.isStockUpdated()) {
            updateStock(order, false, false);
        }
    }

    /**
     * Ads allowing decimals keep 2 decimal places; all others are rounded to whole units.
     */
    private BigDecimal roundQuantity(final AdWebShop ad, BigDecimal quantity) {
        quantity = BigDecimalHelper.round(quantity, ad.isAllowDecimal() ? 2 : 0);
        return quantity;
    }

    /**
     * Derives from status and the logged user's role which actions the view offers. Example: a
     * PENDING_SELLER order with a delivery method name but no price lets the seller set the price
     * and reject, but not accept. Statuses not listed allow nothing.
     */
    private void setOrderActions(final OrderData data, final Order order) {
        boolean isSeller = order.getSeller().equals(getLoggedUser());
        boolean isBuyer = order.getBuyer().equals(getLoggedUser());
        boolean hasDeliveryMethods = CollectionHelper.isNotEmpty(data.getDeliveryMethods());
        boolean isDeliveryMethodNameSet = StringHelper.isNotBlank(order.getDeliveryMethodName());
        boolean isDeliveryPriceSet = order.getDeliveryPrice() != null;
        boolean canAccept = false;
        boolean canReject = false;
        boolean canSetDeliveryMethod = false;
        boolean canSetDeliveryPrice = false;
        boolean canSetDeliveryAddress = false;
        switch (order.getStatus()) {
            case DRAFT:
                canAccept = isSeller;
                canSetDeliveryMethod = isSeller;
                canSetDeliveryPrice = isSeller;
                canSetDeliveryAddress = isSeller;
                break;
            case SHOPPING_CART:
                canSetDeliveryMethod = isBuyer && hasDeliveryMethods;
                canSetDeliveryAddress = isBuyer;
                break;
            case PENDING_BUYER:
                canAccept = isBuyer;
                canReject = isBuyer || isSeller;
                break;
            case PENDING_SELLER:
                canAccept = isSeller && isDeliveryMethodNameSet && isDeliveryPriceSet;
                canReject = isSeller;
                canSetDeliveryMethod = isSeller && !isDeliveryMethodNameSet;
                canSetDeliveryPrice = isSeller && (!isDeliveryMethodNameSet || !isDeliveryPriceSet);
                break;
            default:
                break;
        }
        data.setCanAccept(canAccept);
        data.setCanReject(canReject);
        data.setCanSetDeliveryMethod(canSetDeliveryMethod);
        data.setCanSetDeliveryPrice(canSetDeliveryPrice);
        data.setCanSetDeliveryAddress(canSetDeliveryAddress);
    }

    private void throwCannotBuyException(final User seller) throws CannotBuyException {
        // Carries the seller so the caller can show whose shop cannot be bought from.
        throw new CannotBuyException(null, conversionHandler.convert(UserVO.class, seller));
    }

    private void throwOutOfStockException(final AdWebShop ad) throws OutOfStockException {
        throw new OutOfStockException(conversionHandler.convert(AdWebShopVO.class, ad));
    }

    /**
     * Deducts (subtract) or returns stock for every QUANTITY-tracked line. Preview skips the state
     * check, locks, changes and notifications, but still throws for NOT_AVAILABLE ads or stock
     * that would go negative. Real runs lock each product first, update quantities, send stock
     * notifications and record the new stockUpdated state.
     */
    private void updateStock(final Order order, final boolean subtract, final boolean preview) {
        // Check if the state is correct, except when just checking the current stock quantity
        if (!preview && (subtract && order.isStockUpdated() || !subtract && !order.isStockUpdated())) {
            throw new IllegalActionException();
        }

        // Locate the items that have quantities to be changed, then lock them so concurrent changes
        // can't happen while changing the quantities
        List<OrderProduct> toChangeStock = new ArrayList<>();
        for (OrderProduct orderProduct : order.getProducts()) {
            AdWebShop ad = orderProduct.getProduct();
            // NOT_AVAILABLE ads throw in every mode, before any stock changes.
            if (ad.getStockType() == AdWebShopStockType.NOT_AVAILABLE) {
                throwOutOfStockException(ad);
            } else if (ad.getStockType() == AdWebShopStockType.QUANTITY) {
                toChangeStock.add(orderProduct);
                if (!preview) {
                    // We're in an order confirmation/rejection. Lock the entry to avoid concurrent changes
                    lockHandler.lock(LockType.WEBSHOP_PRODUCT, ad.getId());
                }
            }
        }

        // Update the stock
        for (OrderProduct orderProduct : toChangeStock) {
            AdWebShop ad = orderProduct.getProduct();
            BigDecimal quantity = orderProduct.getQuantity();
            // Example: stock 10 minus a line of 3 gives 7; returning adds the 3 back.
            BigDecimal newStockQuantity = subtract ? ad.getStockQuantity().subtract(quantity) : ad.getStockQuantity().add(quantity);
            if (subtract && BigDecimalHelper.isNegative(newStockQuantity)) {
                throwOutOfStockException(ad);
            }

            if (preview) {
                // We're just testing capacity of stocks and quantities. Don't actually change anything.
                continue;
            }

            // Actually change the stock quantity
            ad.setStockQuantity(newStockQuantity);

            // Notifications
            User seller = ad.getOwner();
            MarketplaceSellerNotificationsHandler sellerNotification = notificationHandler.user(seller).marketplaceSeller();
            // Reaching zero sends the out-of-stock notice instead of the low-stock one.
            if (BigDecimalHelper.isZero(ad.getStockQuantity())) {
                sellerNotification.articleOutOfStock(ad, ad.getName());
            } else {
                // Handle the low stock notification
                BigDecimal minimumStockLimit = BigDecimalHelper.zeroWhenNull(ad.getMinimumStockLimit());
                // Stock above the limit clears the low-stock flag, so the warning fires again the
                // next time stock drops to the limit.
                boolean greaterStockThanLimit = BigDecimalHelper.compareTo(newStockQuantity, minimumStockLimit) > 0;
                if (greaterStockThanLimit) {
                    ad.setLowStockNotified(false);
                }
                // Example: limit 5 and stock 8 minus 4 gives 4, so the seller is warned once and
                // the flag set; later deductions stay quiet until stock rises above 5.
                if (subtract && !Boolean.TRUE.equals(ad.getLowStockNotified()) && !greaterStockThanLimit
                        && BigDecimalHelper.isPositive(minimumStockLimit)) {
                    sellerNotification.lowStockQuantity(ad, ad.getName(), minimumStockLimit, newStockQuantity);
                    ad.setLowStockNotified(true);
                }
            }
        }

        // The flag records the direction of the last real update, which returnStock and the state
        // check rely on.
        if (!preview) {
            order.setStockUpdated(subtract);
        }
    }

    /**
     * Uses the delivery price already stored on the order, null counting as 0.
     */
    private void updateTotal(final Order order) {
        order.setTotal(calculateTotal(order, order.getDeliveryPrice()));
    }

    /**
     * Applies the same conditions as accept: payment type is required only when the order has
     * none, and the confirmation password only when no amount is reserved.
     */
    private void validate(final AcceptOrderParams params) {
        Order order = getOrder(params);

        Validator validator = createActionValidator();
        if (order.getPaymentType() == null) {
            validator.property(AcceptOrderParams.PAYMENT_TYPE, MarketplaceKeys.WebshopOrders.PAYMENT_TYPE).required();
        }
        if (accountService.getAmountReservation(order) == null) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).addRequiredValidation(validator,
                    AcceptOrderParams.CONFIRMATION_PASSWORD);
        }

        validate(validator, params);
    }

    private void validate(final RejectOrderParams params) {
        validate(createActionValidator(), params);
    }

    /**
     * Uses the same delivery rules as submitting a sale, with maximum delivery time required and
     * greater than the minimum.
     */
    private void validate(final SetDeliveryMethodParams deliveryInfo) {
        Validator validator = createActionValidator();
        validator.property(SetDeliveryMethodParams.DELIVERY_METHOD_NAME,
                MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_NAME).required();
        validator.property(SetDeliveryMethodParams.DELIVERY_PRICE, MarketplaceKeys.WebshopOrders.DELIVERY_PRICE)
                .required().positiveOrZero();
        validator.property(SetDeliveryMethodParams.MIN_DELIVERY_TIME, MarketplaceKeys.WebshopOrders.MIN_DELIVERY_TIME)
                .minInterval(0, TimeField.DAYS).maxInterval(1, TimeField.YEARS);
        validator.property(SetDeliveryMethodParams.MAX_DELIVERY_TIME, MarketplaceKeys.WebshopOrders.MAX_DELIVERY_TIME)
                .required().minInterval(1, TimeField.DAYS).maxInterval(1, TimeField.YEARS)
                .greaterThan(deliveryInfo.getMinDeliveryTime());
        validate(validator, deliveryInfo);
    }

    /**
     * Payment type and address are always required. A chosen delivery method must be enabled,
     * owned by the seller, and either negotiated or in the order's currency. A FIXED method also
     * requires the confirmation password, and every cart item must still be active.
     */
    private void validate(final ShoppingCartCheckoutParams params) {
        Order order = getOrder(params);
        Validator validator = new Validator();

        // Validate the payment type
        validator.property(ShoppingCartCheckoutParams.PAYMENT_TYPE, MarketplaceKeys.WebshopOrders.PAYMENT_TYPE)
                .required();

        // Validate the delivery method id
        final AdDeliveryMethod deliveryMethod = conversionHandler.convert(AdDeliveryMethod.class, params.getDeliveryMethod());
        validator.property(ShoppingCartCheckoutParams.DELIVERY_METHOD, MarketplaceKeys.WebshopOrders.DELIVERY_METHOD)
                .entity(AdDeliveryMethod.class, new BaseEntityValidation<AdDeliveryMethod>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final AdDeliveryMethod deliveryMethod) {
                        // Negotiated methods skip the currency match because their price is set
                        // later in the order currency.
                        if (deliveryMethod.isEnabled() && deliveryMethod.getOwner().equals(order.getSeller()) &&
                                (deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.NEGOTIATED
                                || order.getCurrency().equals(deliveryMethod.getCurrency()))) {
                            return true;
                        }
                        return false;
                    }
                });

        // If the selected delivery method has a fixed value, then require the password
        if (deliveryMethod != null && deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.FIXED) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).addRequiredValidation(validator,
                    ShoppingCartCheckoutParams.CONFIRMATION_PASSWORD);
        }

        // Validate the address, if given
        Property addressProperty = validator.property(ShoppingCartCheckoutParams.DELIVERY_ADDRESS,
                MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS);
        addressProperty.required();
        AddressDTO address = params.getDeliveryAddress();
        if (address != null) {
            Validator addressValidator = addressService.getValidator(address, order.getBuyer().getGroup(), false);
            validator.nested(ShoppingCartCheckoutParams.DELIVERY_ADDRESS, addressValidator);
        }

        // Validate only active items are ordered
        if (order.getStatus() == OrderStatus.SHOPPING_CART) {
            validator.general(object -> {
                for (OrderProduct item : order.getProducts()) {
                    if (item.getProduct().getStatus() != AdStatus.ACTIVE) {
                        return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE);
                    }
                }
                return null;
            });
        }

        validate(validator, params);
    }

    /**
     * The type must be one the buyer and seller can use in the order currency. A fixed-amount type
     * also needs a delivery price already set and an order total equal to that fixed amount, for
     * example a fixed 20 against a total of 20. Any failure raises a generic invalid-payment-type
     * ValidationException.
     */
    private void validatePaymentType(final Order order, final PaymentTransferType paymentType) {
        List<PaymentTransferType> paymentTypes = listPaymentTypes(order.getBuyer(), order.getSeller(), order.getCurrency());
        boolean error = false;
        if (!paymentTypes.contains(paymentType)) {
            error = true;
        } else {
            if (paymentType.getFixedAmount() != null && (order.getDeliveryPrice() == null ||
                    !BigDecimalHelper.areEquals(paymentType.getFixedAmount(), order.getTotalAmount().getAmount()))) {
                error = true;
            }
        }
        if (error) {
            throw new ValidationException(message(GeneralKeys.Errors.INVALID,
                    MarketplaceKeys.WebshopOrders.PAYMENT_TYPE));
        }
    }
}
