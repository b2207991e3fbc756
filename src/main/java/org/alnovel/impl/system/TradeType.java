package org.alnovel.impl.system;

/**
 * The side of a trade in the period reports: what users received (income) or paid (expenditure)
 */
public enum TradeType {
    EXPENDITURE,
    INCOME;
}
