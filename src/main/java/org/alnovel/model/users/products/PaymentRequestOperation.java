package org.alnovel.model.users.products;

/**
 * The operations over payment request a product grants
 */
public enum PaymentRequestOperation {

    VIEW,
    ACCEPT,
    CANCEL,
    CHANGE_EXPIRATION_DATE;
}
