package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over external payment a product grants
 */
public enum ExternalPaymentOperation implements PermissionOperation {

    VIEW,
    CANCEL;
}
