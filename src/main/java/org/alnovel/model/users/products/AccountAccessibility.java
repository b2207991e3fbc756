package org.alnovel.model.users.products;

/**
 * Whether an account is always shown, shown by default or never
 */
public enum AccountAccessibility {

    ALWAYS,
    DEFAULT,
    NEVER;
}
