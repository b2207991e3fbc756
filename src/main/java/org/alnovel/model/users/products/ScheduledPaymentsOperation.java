package org.alnovel.model.users.products;

/**
 * The operations over scheduled payments a product grants
 */
public enum ScheduledPaymentsOperation {

    VIEW,
    CANCEL,
    BLOCK,
    UNBLOCK,
    PROCESS_INSTALLMENT,
    SETTLE_INSTALLMENT;
}
