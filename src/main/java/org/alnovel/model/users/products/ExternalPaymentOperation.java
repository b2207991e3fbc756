package org.alnovel.model.users.products;

/**
 * The operations over external payment a product grants
 */
public enum ExternalPaymentOperation {

    VIEW,
    CANCEL;
}
