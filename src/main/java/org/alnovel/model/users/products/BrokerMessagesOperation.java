package org.alnovel.model.users.products;

/**
 * The operations over broker messages a product grants
 */
public enum BrokerMessagesOperation {

    VIEW,
    SEND_TO_BROKERED;
}
