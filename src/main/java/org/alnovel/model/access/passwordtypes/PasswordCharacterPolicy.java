package org.alnovel.model.access.passwordtypes;

/**
 * Whether a kind of character is allowed, required or not allowed in a password.
 */
public enum PasswordCharacterPolicy {

    ALLOWED, NOT_ALLOWED, REQUIRED;

}
