package org.alnovel.model.users.products;

/**
 * The possible values of my references operation
 */
public enum MyReferencesOperation {

    GIVE,
    RECEIVE,
    VIEW;
}
