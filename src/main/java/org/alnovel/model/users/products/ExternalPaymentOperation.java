package org.alnovel.model.users.products;

/**
 * The possible values of external payment operation
 */
public enum ExternalPaymentOperation {

    CANCEL,
    VIEW;
}
