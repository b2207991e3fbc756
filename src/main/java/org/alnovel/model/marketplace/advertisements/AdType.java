package org.alnovel.model.marketplace.advertisements;

/**
 * The kinds of advertisements: simple ones and products of the web shop
 */
public enum AdType {

    ADVERTISEMENT,
    WEB_SHOP;
}
