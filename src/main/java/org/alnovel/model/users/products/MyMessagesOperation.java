package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over my messages a product grants
 */
public enum MyMessagesOperation implements PermissionOperation {

    VIEW,
    SEND_TO_USER;
}
