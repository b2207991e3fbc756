package org.alnovel.model.users.products;

/**
 * The operations over authorized payments a product grants
 */
public enum AuthorizedPaymentsOperation {

    VIEW,
    AUTHORIZE,
    CANCEL;
}
