package org.alnovel.model.users.products;

/**
 * The possible values of scheduled payments operation
 */
public enum ScheduledPaymentsOperation {

    BLOCK,
    CANCEL,
    PROCESS_INSTALLMENT,
    SETTLE_INSTALLMENT,
    UNBLOCK,
    VIEW;
}
