package org.alnovel.model.users.products;

/**
 * The possible values of my messages operation
 */
public enum MyMessagesOperation {

    SEND_TO_USER,
    VIEW;
}
