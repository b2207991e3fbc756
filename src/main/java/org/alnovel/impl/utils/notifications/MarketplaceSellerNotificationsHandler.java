/*
 * Declares the marketplace notifications a seller receives, each annotation naming the
 * notification type. When dispatched by NotificationsHandlerAccessorInvocationHandlerImpl, the
 * first argument is the URL entity if it is a SimpleEntity, and the buyer or question owner is the
 * related user if it is a User. All arguments become message arguments in parameter order.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;

/**
 * Methods implemented by the handler of marketplace notifications received by sellers. The first argument is the entity the notification
 * is about.
 */
public interface MarketplaceSellerNotificationsHandler {

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.AD_AUTHORIZED)
    void adAuthorized(SimpleEntity ad, String name);

    /**
     * The URL entity is the question itself, while the ad name and the question owner follow as
     * the second and third message arguments.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.AD_QUESTION_CREATED)
    void adQuestionCreated(SimpleEntity question, String adName, BasicUser questionOwner);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.AD_REJECTED)
    void adRejected(SimpleEntity ad, String name);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ARTICLE_OUT_OF_STOCK)
    void articleOutOfStock(SimpleEntity ad, String name);

    /**
     * There is no user argument, so there is no related user; the minimum stock limit and stock
     * quantity go unformatted as the third and fourth message arguments.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.LOW_STOCK_QUANTITY)
    void lowStockQuantity(SimpleEntity ad, String name, Object minimumStockLimit, Object stockQuantity);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_CANCELED_SELLER)
    void orderCanceledSeller(SimpleEntity order, String number, BasicUser buyer);

    /**
     * Without an order number parameter the buyer is the second message argument, unlike the other
     * order notifications, where it is the third.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_CREATED)
    void orderCreated(SimpleEntity order, BasicUser buyer);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PAYMENT_CANCELED_SELLER)
    void orderPaymentCanceledSeller(SimpleEntity order, String number, BasicUser buyer);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PAYMENT_DENIED_SELLER)
    void orderPaymentDeniedSeller(SimpleEntity order, String number, BasicUser buyer);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PAYMENT_EXPIRED_SELLER)
    void orderPaymentExpiredSeller(SimpleEntity order, String number, BasicUser buyer);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PENDING_AUTHORIZATION_SELLER)
    void orderPendingAuthorizationSeller(SimpleEntity order, String number, BasicUser buyer);

    /**
     * There is no buyer argument here, so the notification has no related user.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PENDING_DELIVERY_DATA_SELLER)
    void orderPendingDeliveryDataSeller(SimpleEntity order, String number);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_REJECTED_BY_BUYER)
    void orderRejectedByBuyer(SimpleEntity order, String number, BasicUser buyer);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.SALE_REALIZED_BUYER)
    void saleRealizedBuyer(SimpleEntity order, String number, BasicUser buyer);

}
