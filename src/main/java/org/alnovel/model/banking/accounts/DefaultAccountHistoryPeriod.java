package org.alnovel.model.banking.accounts;

/**
 * The period preselected when the account history is shown.
 */
public enum DefaultAccountHistoryPeriod {
    ALL_TIME,
    TODAY,
    CURRENT_WEEK,
    CURRENT_MONTH,
    LAST_MONTH,
    LAST_3_MONTHS,
    CURRENT_YEAR,
    LAST_12_MONTHS
}
