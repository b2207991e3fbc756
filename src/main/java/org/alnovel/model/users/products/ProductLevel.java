package org.alnovel.model.users.products;

/**
 * The possible values of product level
 */
public enum ProductLevel {

    GROUP,
    GROUP_SET,
    INDIVIDUAL;
}
