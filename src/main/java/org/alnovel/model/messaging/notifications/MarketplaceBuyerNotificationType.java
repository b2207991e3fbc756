/*
 * Marketplace notification types for the buying side. Every constant shares ALL_OPERATORS
 * propagation, the MEMBER role and the MARKETPLACE_BUYER root type.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Marketplace notifications received by buyers
 */
public enum MarketplaceBuyerNotificationType implements UserNotificationType {

    AD_INTEREST_NOTIFICATION,
    AD_QUESTION_ANSWERED,
    ORDER_CANCELED_BUYER,
    ORDER_PAYMENT_CANCELED_BUYER,
    ORDER_PAYMENT_DENIED_BUYER,
    ORDER_PAYMENT_EXPIRED_BUYER,
    ORDER_PENDING_AUTHORIZATION_BUYER,
    ORDER_PENDING_BUYER,
    ORDER_PENDING_DELIVERY_DATA_BUYER,
    /**
     * ORDER_REALIZED_SELLER and SALE_REJECTED_SELLER belong to this buyer enum despite the SELLER
     * suffix, so they get the "type.marketplaceBuyer." key prefix and the MARKETPLACE_BUYER root
     * type.
     */
    ORDER_REALIZED_SELLER,
    ORDER_REJECTED_BY_SELLER,
    SALE_PENDING_BUYER,
    SALE_REJECTED_SELLER;

    @Override
    public MessageKey getMessageKey() {
        // The prefix plus the camelized constant name forms the key; the text and SMS keys then
        // add ".text" or ".sms" to it.
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "type.marketplaceBuyer." + StringHelper.camelize(name()));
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
        return NotificationRootType.MARKETPLACE_BUYER;
    }
}
