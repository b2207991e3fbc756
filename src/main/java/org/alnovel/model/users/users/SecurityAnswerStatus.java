package org.alnovel.model.users.users;

/**
 * The possible values of security answer status
 */
public enum SecurityAnswerStatus {

    ACTIVE,
    NOT_USED,
    PENDING;
}
