package org.alnovel.model.banking.accounts;

/**
 * The orders of the users with balances search.
 */
public enum UserWithBalanceOrderBy {
    ALPHABETICALLY_ASC,
    ALPHABETICALLY_DESC,
    BALANCE_ASC,
    BALANCE_DESC
}
