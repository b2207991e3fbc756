package org.alnovel.model.users.references;

/**
 * The possible values of transaction feedback status
 */
public enum TransactionFeedbackStatus {

    CANCELED,
    DEFAULT,
    GIVEN;
}
