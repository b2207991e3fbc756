package org.alnovel.model.users.products;

/**
 * Whether users may forward their messages to their e-mail, and whether it is on by default
 */
public enum MyMessagesForwardOperation {

    DISABLED,
    ENABLED,
    ENABLED_AND_DEFAULT;
}
