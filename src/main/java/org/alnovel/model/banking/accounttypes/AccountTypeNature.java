package org.alnovel.model.banking.accounttypes;

/**
 * Whether an account type is for system or user accounts.
 */
public enum AccountTypeNature {
    SYSTEM,
    USER
}
