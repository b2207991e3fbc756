package org.alnovel.model.users.users;

/**
 * Whether a user has set the answer of its security question
 */
public enum SecurityAnswerStatus {

    ACTIVE,
    PENDING,
    NOT_USED;
}
