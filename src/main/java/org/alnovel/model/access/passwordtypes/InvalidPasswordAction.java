package org.alnovel.model.access.passwordtypes;

/**
 * What happens when a password is wrongly given too many times.
 */
public enum InvalidPasswordAction {

    INDEFINITELY_BLOCK, TEMPORARILY_BLOCK;

}
