package org.alnovel.impl.users;

/**
 * How the values of a property in each of several products are combined into one value
 */
public enum PropertyAccess {

    /**
     * Every value, of every product: collections are joined and single values gathered into a collection
     */
    ALL,

    /**
     * The value of the first product which has one
     */
    FIRST,

    /**
     * The greatest value, or true when any product has true
     */
    MAX,

    /**
     * The greatest value, where a product without value means no limit, so the result is then null
     */
    MAX_NULL,

    /**
     * The smallest value
     */
    MIN;
}
