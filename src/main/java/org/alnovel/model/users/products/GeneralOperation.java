package org.alnovel.model.users.products;

/**
 * Whether something is disabled, enabled, viewed or managed
 */
public enum GeneralOperation {

    NONE,
    ENABLE,
    VIEW,
    MANAGE;
}
