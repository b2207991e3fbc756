package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over authorized payments a product grants
 */
public enum AuthorizedPaymentsOperation implements PermissionOperation {

    VIEW,
    AUTHORIZE,
    CANCEL;
}
