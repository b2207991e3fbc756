package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over broker messages a product grants
 */
public enum BrokerMessagesOperation implements PermissionOperation {

    VIEW,
    SEND_TO_BROKERED;
}
