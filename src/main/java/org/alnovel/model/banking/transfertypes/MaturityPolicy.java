package org.alnovel.model.banking.transfertypes;

/**
 * How the maturity of a payment type is handled.
 */
public enum MaturityPolicy {
    ALWAYS,
    HISTORY,
    ZERO
}
