package org.alnovel.model.users.products;

/**
 * The possible values of broker messages operation
 */
public enum BrokerMessagesOperation {

    SEND_TO_BROKERED,
    VIEW;
}
