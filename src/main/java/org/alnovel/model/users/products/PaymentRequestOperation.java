package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over payment request a product grants
 */
public enum PaymentRequestOperation implements PermissionOperation {

    VIEW,
    ACCEPT,
    CANCEL,
    CHANGE_EXPIRATION_DATE;
}
