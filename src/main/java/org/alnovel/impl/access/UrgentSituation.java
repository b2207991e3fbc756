package org.alnovel.impl.access;

/**
 * Situations which, unless ignored, restrict a user session until they are solved.
 */
public enum UrgentSituation {

    EXPIRED_PASSWORD, EXPIRED_SECONDARY_PASSWORD, PENDING_AGREEMENT;

}
