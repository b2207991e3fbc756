package org.alnovel.model.access.tokens;

/**
 * The status of a token.
 */
public enum TokenStatus {

    ACTIVATION_EXPIRED,
    ACTIVE,
    BLOCKED,
    CANCELED,
    EXPIRED,
    PENDING_ACTIVATION,
    UNASSIGNED;

}
