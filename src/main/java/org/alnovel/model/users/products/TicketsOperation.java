package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over tickets a product grants
 */
public enum TicketsOperation implements PermissionOperation {

    VIEW,
    CANCEL;
}
