package org.alnovel.model.banking.accountfees;

/**
 * Whether an account fee is charged manually or on a schedule.
 */
public enum AccountFeeRunMode {
    MANUAL,
    SCHEDULED
}
