package org.alnovel.model.banking.accountfees;

/**
 * The status of an account fee charge for a single user.
 */
public enum UserAccountFeeStatus {

    /**
     * Not charged yet
     */
    PENDING,

    /**
     * The fee was charged
     */
    PROCESSED,

    /**
     * The fee could not be charged, for example for lack of balance
     */
    FAILED
}
