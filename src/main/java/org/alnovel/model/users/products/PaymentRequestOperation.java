package org.alnovel.model.users.products;

/**
 * The possible values of payment request operation
 */
public enum PaymentRequestOperation {

    ACCEPT,
    CANCEL,
    CHANGE_EXPIRATION_DATE,
    VIEW;
}
