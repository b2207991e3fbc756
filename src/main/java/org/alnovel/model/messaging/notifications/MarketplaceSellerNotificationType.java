/*
 * Marketplace notification types for the selling side, sharing ALL_OPERATORS propagation, the
 * MEMBER role and the MARKETPLACE_SELLER root type across every constant.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Marketplace notifications received by sellers
 */
public enum MarketplaceSellerNotificationType implements UserNotificationType {

    AD_AUTHORIZED,
    AD_EXPIRED,
    AD_QUESTION_CREATED,
    AD_REJECTED,
    ARTICLE_OUT_OF_STOCK,
    LOW_STOCK_QUANTITY,
    ORDER_CANCELED_SELLER,
    ORDER_CREATED,
    ORDER_PAYMENT_CANCELED_SELLER,
    ORDER_PAYMENT_DENIED_SELLER,
    ORDER_PAYMENT_EXPIRED_SELLER,
    ORDER_PENDING_AUTHORIZATION_SELLER,
    ORDER_PENDING_DELIVERY_DATA_SELLER,
    /**
     * ORDER_REALIZED_BUYER, ORDER_REJECTED_BY_BUYER and SALE_REALIZED_BUYER sit in this seller
     * enum despite their names, so they take the "type.marketplaceSeller." prefix and the
     * MARKETPLACE_SELLER root type.
     */
    ORDER_REALIZED_BUYER,
    ORDER_REJECTED_BY_BUYER,
    SALE_REALIZED_BUYER;

    @Override
    public MessageKey getMessageKey() {
        // Because the prefix differs, a constant moved between the buyer and seller enums gets a
        // different key and a different COMPARATOR position.
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "type.marketplaceSeller." + StringHelper.camelize(name()));
    }

    @Override
    public OperatorNotificationPropagation getPropagation() {
        return OperatorNotificationPropagation.ALL_OPERATORS;
    }

    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    @Override
    public NotificationRootType getRootType() {
        return NotificationRootType.MARKETPLACE_SELLER;
    }
}
