package org.alnovel.model.users.references;

/**
 * Whether feedback is given for payments of a type
 */
public enum TransactionFeedbackSetting {

    DISABLED,
    OPTIONAL,
    REQUIRED;
}
