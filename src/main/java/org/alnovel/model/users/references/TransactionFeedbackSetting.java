package org.alnovel.model.users.references;

/**
 * The possible values of transaction feedback setting
 */
public enum TransactionFeedbackSetting {

    OPTIONAL;
}
