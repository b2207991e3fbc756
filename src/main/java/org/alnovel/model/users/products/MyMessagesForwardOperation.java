package org.alnovel.model.users.products;

/**
 * The possible values of my messages forward operation
 */
public enum MyMessagesForwardOperation {

    DISABLED,
    ENABLED_AND_DEFAULT;
}
