package org.alnovel.model.users.phones;

/**
 * The result of checking a code sent to a phone
 */
public enum CodeVerificationStatus {

    SUCCESS,
    FAILED,
    EXPIRED,
    MAX_ATTEMPTS_REACHED,
    CODE_NOT_SEND;
}
