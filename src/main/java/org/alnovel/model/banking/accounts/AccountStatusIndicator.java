package org.alnovel.model.banking.accounts;

/**
 * The indicators which may be shown in the status of an account
 */
public enum AccountStatusIndicator {
    BALANCE,
    AVAILABLE_BALANCE,
    RESERVED_AMOUNT,
    CREDIT_LIMIT,
    UPPER_CREDIT_LIMIT,
    NEGATIVE_SINCE,
    BALANCE_AT_BEGIN,
    BALANCE_AT_END,
    TOTAL_INCOME,
    TOTAL_OUTFLOW,
    NET_INFLOW,
    A_RATE,
    D_RATE,
    VIRTUAL_RATED_BALANCE
}
