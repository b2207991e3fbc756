package org.alnovel.model.users.products;

/**
 * The possible values of account accessibility
 */
public enum AccountAccessibility {

    ALWAYS,
    NEVER;
}
