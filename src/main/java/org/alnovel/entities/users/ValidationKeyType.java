package org.alnovel.entities.users;

/**
 * What a validation key sent to a user validates
 */
public enum ValidationKeyType {

    /**
     * The registration of a user, validating its e-mail
     */
    REGISTRATION,

    /**
     * A new e-mail of a user
     */
    EMAIL_CHANGE,

    /**
     * A request to change a forgotten password
     */
    FORGOT_PASSWORD;
}
