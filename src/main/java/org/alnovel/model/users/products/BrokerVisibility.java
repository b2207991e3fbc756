package org.alnovel.model.users.products;

/**
 * The possible values of broker visibility
 */
public enum BrokerVisibility {

    ALL,
    NONE,
    ONLY_MAIN;
}
