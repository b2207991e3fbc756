package org.alnovel.model.marketplace.webshopdeliverymethods;

/**
 * How a delivery method is charged: a fixed price or a price negotiated per order
 */
public enum AdDeliveryMethodChargeType {

    FIXED,
    NEGOTIATED;
}
