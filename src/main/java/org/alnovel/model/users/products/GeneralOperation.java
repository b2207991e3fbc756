package org.alnovel.model.users.products;

/**
 * The possible values of general operation
 */
public enum GeneralOperation {

    ENABLE,
    MANAGE,
    NONE,
    VIEW;
}
