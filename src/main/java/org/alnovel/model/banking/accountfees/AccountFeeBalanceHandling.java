package org.alnovel.model.banking.accountfees;

/**
 * What is done when an account has not enough balance to pay an account fee.
 */
public enum AccountFeeBalanceHandling {
    FAIL_WHEN_NO_LIMIT,
    FORCE_CHARGE,
    RESERVE
}
