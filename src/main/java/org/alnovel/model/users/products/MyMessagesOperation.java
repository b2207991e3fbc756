package org.alnovel.model.users.products;

/**
 * The operations over my messages a product grants
 */
public enum MyMessagesOperation {

    VIEW,
    SEND_TO_USER;
}
