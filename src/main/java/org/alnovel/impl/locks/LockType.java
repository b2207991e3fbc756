package org.alnovel.impl.locks;

/**
 * The kinds of resources that are locked, in all cluster nodes, until the transaction which locked them ends
 */
public enum LockType {
    ACCOUNT,
    AGREEMENT,
    CONTACT,
    IMAGE_OWNER,
    OIDC_KEYS,
    OIDC_PAYMENT,
    TASK_EXECUTION,
    TICKET,
    VOUCHER_BUYING,
    VOUCHER_TYPE,
    WEBSHOP_PRODUCT
}
