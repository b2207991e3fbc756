package org.alnovel.model.users.users;

/**
 * Which payments of an account of the owner the operators of an operator group see
 */
public enum OperatorGroupAccountAccess {

    NONE,
    OWN_PAYMENTS,
    INCOMING_PAYMENTS,
    OUTGOING_PAYMENTS,
    ALL_PAYMENTS;

    /**
     * Returns whether incoming payments are accessible
     */
    public boolean allowsIncoming() {
        return this == INCOMING_PAYMENTS || this == ALL_PAYMENTS;
    }

    /**
     * Returns whether outgoing payments are accessible
     */
    public boolean allowsOutgoing() {
        return this == OUTGOING_PAYMENTS || this == ALL_PAYMENTS;
    }
}
