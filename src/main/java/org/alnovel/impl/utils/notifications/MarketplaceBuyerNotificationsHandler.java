/*
 * Declares the marketplace notifications a buyer receives, each bound by its annotation to a
 * notification type. Through NotificationsHandlerAccessorInvocationHandlerImpl, the first argument
 * is the URL entity when it is a SimpleEntity, and the seller or owner becomes the related user
 * when it is a User. Every argument, in parameter order, is a message argument.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;

/**
 * Methods implemented by the handler of marketplace notifications received by buyers. The first argument is the entity the notification
 * is about.
 */
public interface MarketplaceBuyerNotificationsHandler {

    /**
     * There is no user argument, so the notification has no related user; the ad name is the
     * second message argument.
     */
    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.AD_INTEREST_NOTIFICATION)
    void adInterestNotification(SimpleEntity ad, String name);

    /**
     * The ad owner, as the first User after the ad, becomes the related user.
     */
    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.AD_QUESTION_ANSWERED)
    void adQuestionAnswered(SimpleEntity ad, String name, BasicUser owner);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_CANCELED_BUYER)
    void orderCanceledBuyer(SimpleEntity order, String number, BasicUser seller);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PAYMENT_CANCELED_BUYER)
    void orderPaymentCanceledBuyer(SimpleEntity order, String number, BasicUser seller);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PAYMENT_DENIED_BUYER)
    void orderPaymentDeniedBuyer(SimpleEntity order, String number, BasicUser seller);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PAYMENT_EXPIRED_BUYER)
    void orderPaymentExpiredBuyer(SimpleEntity order, String number, BasicUser seller);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PENDING_AUTHORIZATION_BUYER)
    void orderPendingAuthorizationBuyer(SimpleEntity order, String number, BasicUser seller);

    /**
     * The delivery price is passed as it is, as the fourth message argument after order, number
     * and seller.
     */
    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PENDING_BUYER)
    void orderPendingBuyer(SimpleEntity order, String number, BasicUser seller, Object deliveryPrice);

    /**
     * With no seller argument, this notification carries no related user.
     */
    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PENDING_DELIVERY_DATA_BUYER)
    void orderPendingDeliveryDataBuyer(SimpleEntity order, String number);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_REALIZED_SELLER)
    void orderRealizedSeller(SimpleEntity order, String number, BasicUser seller);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_REJECTED_BY_SELLER)
    void orderRejectedBySeller(SimpleEntity order, String number, BasicUser seller);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.SALE_PENDING_BUYER)
    void salePendingBuyer(SimpleEntity order, String number, BasicUser seller);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.SALE_REJECTED_SELLER)
    void saleRejectedSeller(SimpleEntity order, String number, BasicUser seller);

}
