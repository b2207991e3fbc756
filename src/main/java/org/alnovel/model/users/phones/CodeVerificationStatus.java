package org.alnovel.model.users.phones;

/**
 * The possible values of code verification status
 */
public enum CodeVerificationStatus {

    CODE_NOT_SEND,
    EXPIRED,
    FAILED,
    MAX_ATTEMPTS_REACHED,
    SUCCESS;
}
