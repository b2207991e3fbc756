package org.alnovel.model.marketplace.advertisements;

/**
 * How the stock of a web shop product is controlled: a quantity, or just whether it is available
 */
public enum AdWebShopStockType {

    AVAILABLE,
    NOT_AVAILABLE,
    QUANTITY;
}
