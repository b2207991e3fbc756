package org.alnovel.model.users.references;

/**
 * The status of a transaction feedback
 */
public enum TransactionFeedbackStatus {

    DEFAULT,
    GIVEN,
    CANCELED;
}
