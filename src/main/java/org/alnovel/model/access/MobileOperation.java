package org.alnovel.model.access;

/**
 * Operations that can be performed in the mobile application.
 */
public enum MobileOperation {

    MAKE_SYSTEM_PAYMENT, MAKE_USER_PAYMENT, POS_ASSIGN, POS_UNASSIGN;

}
