package org.alnovel.model.users.products;

/**
 * Which brokers of a user are shown in its profile
 */
public enum BrokerVisibility {

    NONE,
    ONLY_MAIN,
    ALL;
}
