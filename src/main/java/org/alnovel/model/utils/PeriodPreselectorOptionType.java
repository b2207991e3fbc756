package org.alnovel.model.utils;

/**
 * Whether an option of a period preselector selects a predefined period or lets the user enter one
 */
public enum PeriodPreselectorOptionType {

    PRESELECTED, CUSTOM;
}
