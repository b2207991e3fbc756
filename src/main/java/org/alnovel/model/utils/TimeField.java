package org.alnovel.model.utils;

/**
 * The units of a time interval, from the shortest to the longest
 */
public enum TimeField {

    MILLIS, SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS;
}
