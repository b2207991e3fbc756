package org.alnovel.model.banking.accounttypes;

/**
 * Whether the accounts of a type have a limit or not.
 */
public enum AccountTypeLimitType {
    LIMITED,
    UNLIMITED
}
