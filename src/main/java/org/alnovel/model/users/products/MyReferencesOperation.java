package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over my references a product grants
 */
public enum MyReferencesOperation implements PermissionOperation {

    VIEW,
    GIVE,
    RECEIVE;
}
