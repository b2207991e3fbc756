package org.alnovel.model.marketplace.webshoporders;

/**
 * How the quantity of a product in an order was adjusted when it was added: to the minimum or maximum allowed in the cart, or to the stock
 */
public enum QuantityAdjustment {

    MIN,
    MAX,
    STOCK;
}
