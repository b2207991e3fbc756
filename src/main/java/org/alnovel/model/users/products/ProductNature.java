package org.alnovel.model.users.products;

/**
 * The possible values of product nature
 */
public enum ProductNature {

    ADMIN,
    BROKER,
    MEMBER;
}
