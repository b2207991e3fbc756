package org.alnovel.model.marketplace.webshoporders;

/**
 * The statuses of an order
 */
public enum OrderStatus {

    DRAFT,
    SHOPPING_CART,
    PENDING_BUYER,
    PENDING_SELLER,
    PAYMENT_PENDING,
    PAYMENT_DENIED,
    PAYMENT_CANCELED,
    PAYMENT_EXPIRED,
    COMPLETED,
    DISPOSED,
    REJECTED_BY_BUYER,
    REJECTED_BY_SELLER;
}
