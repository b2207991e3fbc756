package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over my operators a product grants
 */
public enum MyOperatorsOperation implements PermissionOperation {

    ENABLE,
    MANAGE_OPERATORS,
    MANAGE_GROUPS;
}
