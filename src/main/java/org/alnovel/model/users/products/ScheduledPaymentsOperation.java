package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over scheduled payments a product grants
 */
public enum ScheduledPaymentsOperation implements PermissionOperation {

    VIEW,
    CANCEL,
    BLOCK,
    UNBLOCK,
    PROCESS_INSTALLMENT,
    SETTLE_INSTALLMENT;
}
