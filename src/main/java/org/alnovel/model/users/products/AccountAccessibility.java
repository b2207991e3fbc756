package org.alnovel.model.users.products;

/**
 * Whether an account is always shown, shown by default or never
 */
public enum AccountAccessibility {

    ALWAYS,
    DEFAULT,
    NEVER;

    /**
     * Returns whether an account with the given accessibility is shown at all
     */
    public static boolean isAccessible(final AccountAccessibility accessibility) {
        return accessibility != null && accessibility != NEVER;
    }
}
