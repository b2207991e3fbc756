package org.alnovel.impl.users;

/**
 * Options of how a user is located by a {@link UserLocatorHandler}
 */
public enum LocateUserOption {

    /**
     * Only active users are found
     */
    ACTIVE_ONLY,

    /**
     * The user must have access to the current channel
     */
    ENFORCE_CHANNEL,

    /**
     * Principals hidden by the user, such as a hidden e-mail, are still used to find it
     */
    IGNORE_HIDDEN,

    /**
     * The relation is checked from the located user to the logged user, instead of the other way
     */
    INVERSE_RELATION,

    /**
     * A failed attempt is recorded, so too many failures block further attempts
     */
    RECORD_FAILURE,

    /**
     * A user found in a status that is not allowed raises an exception telling the status, instead of not being found
     */
    STATUS_EXCEPTION;
}
