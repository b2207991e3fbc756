package org.alnovel.model.users.products;

/**
 * The possible values of view manage operation
 */
public enum ViewManageOperation {

    MANAGE,
    NONE,
    VIEW;
}
