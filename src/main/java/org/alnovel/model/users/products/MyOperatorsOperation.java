package org.alnovel.model.users.products;

/**
 * The possible values of my operators operation
 */
public enum MyOperatorsOperation {

    ENABLE,
    MANAGE_GROUPS,
    MANAGE_OPERATORS;
}
