package org.alnovel.model.users.products;

/**
 * When an account is shown to its owner: always, only with a credit limit, only once it has transfers, or never
 */
public enum AccountAccessibility {

    ALWAYS,
    CREDIT_LIMIT,
    ONLY_IF_TRANSACTIONS,
    NEVER;

    /**
     * Returns whether an account with the given accessibility is shown at all
     */
    public static boolean isAccessible(final AccountAccessibility accessibility) {
        return accessibility != null && accessibility != NEVER;
    }
}
