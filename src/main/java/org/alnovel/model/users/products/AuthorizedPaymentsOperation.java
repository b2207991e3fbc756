package org.alnovel.model.users.products;

/**
 * The possible values of authorized payments operation
 */
public enum AuthorizedPaymentsOperation {

    AUTHORIZE,
    CANCEL,
    VIEW;
}
