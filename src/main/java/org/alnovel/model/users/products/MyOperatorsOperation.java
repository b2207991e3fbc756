package org.alnovel.model.users.products;

/**
 * The operations over my operators a product grants
 */
public enum MyOperatorsOperation {

    ENABLE,
    MANAGE_OPERATORS,
    MANAGE_GROUPS;
}
