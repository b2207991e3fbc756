package org.alnovel.model.banking.accountfees;

/**
 * Whether an account fee is paid by the user to the system or by the system to the user.
 */
public enum AccountFeePaymentDirection {
    TO_SYSTEM,
    TO_USER
}
