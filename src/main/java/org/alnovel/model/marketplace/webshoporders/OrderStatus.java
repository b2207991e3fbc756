/*
 * Lists the twelve states an order can be in. The constructor ties each state to a
 * MarketplaceKeys.WebshopOrders message key, which getMessageKey then returns.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The statuses of an order
 */
public enum OrderStatus implements HasMessageKey {

    /**
     * The order of the constants fixes their ordinal values and the order of values(). Reordering
     * them changes both, which would shift any storage or sorting that relies on ordinals.
     */
    DRAFT(MarketplaceKeys.WebshopOrders.STATUS_DRAFT),
    SHOPPING_CART(MarketplaceKeys.WebshopOrders.STATUS_SHOPPING_CART),
    PENDING_BUYER(MarketplaceKeys.WebshopOrders.STATUS_PENDING_BUYER),
    PENDING_SELLER(MarketplaceKeys.WebshopOrders.STATUS_PENDING_SELLER),
    PAYMENT_PENDING(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_PENDING),
    PAYMENT_DENIED(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_DENIED),
    PAYMENT_CANCELED(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_CANCELED),
    PAYMENT_EXPIRED(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_EXPIRED),
    COMPLETED(MarketplaceKeys.WebshopOrders.STATUS_COMPLETED),
    DISPOSED(MarketplaceKeys.WebshopOrders.STATUS_DISPOSED),
    REJECTED_BY_BUYER(MarketplaceKeys.WebshopOrders.STATUS_REJECTED_BY_BUYER),
    REJECTED_BY_SELLER(MarketplaceKeys.WebshopOrders.STATUS_REJECTED_BY_SELLER);

    /**
     * Final, so each constant's key is set once at construction and never changes.
     */
    private final MessageKey messageKey;

    private OrderStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
