package org.alnovel.model.users.products;

/**
 * The operations over my references a product grants
 */
public enum MyReferencesOperation {

    VIEW,
    GIVE,
    RECEIVE;
}
