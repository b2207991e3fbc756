package org.alnovel.model.users.users;

/**
 * The possible values of operator group account access
 */
public enum OperatorGroupAccountAccess {

    ALL_PAYMENTS,
    INCOMING_PAYMENTS,
    NONE,
    OUTGOING_PAYMENTS,
    OWN_PAYMENTS;
}
