package org.alnovel.model.utils;

/**
 * The types of predefined periods. See {@link PredefinedPeriodData}.
 */
public enum PeriodType {

    DAY, WEEK, MONTH, QUARTER, YEAR, LAST_MONTHS;
}
