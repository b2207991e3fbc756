/*
 * Formats one fixed instant with the DateFormat and TimeFormat constants. Each output is compared
 * with the order, separator and clock that the constant names.
 */
package org.alnovel.model.system.languages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.alnovel.utils.DateTime;
import org.junit.jupiter.api.Test;

/**
 * How the browser client shows dates and times, in the formats of the configuration
 */
public class DateAndTimeFormatTest {

    /**
     * The assertions show DateTime takes a zero-based month: month 0 prints as 01, so this is 5
     * January 2024 at 13:07.
     */
    private static final DateTime DATE = new DateTime(2024, 0, 5, 13, 7, 0, 0);

    @Test
    public void datesFollowTheOrderAndSeparator() {
        assertEquals("05/01/2024", DateFormat.DMY_SLASH.format(DATE));
        assertEquals("01-05-2024", DateFormat.MDY_DASH.format(DATE));
        assertEquals("2024.01.05", DateFormat.YMD_PERIOD.format(DATE));
    }

    @Test
    public void relativeDatesOmitTheYearOfThisYear() {
        // The first argument acts as the current time. Seen from 2024, DATE drops its year; seen
        // from 2025, it keeps it.
        assertEquals("05/01", DateFormat.DMY_SLASH.formatRelative(new DateTime(2024, 5, 1, 0, 0, 0, 0), DATE));
        assertEquals("05/01/2024", DateFormat.DMY_SLASH.formatRelative(new DateTime(2025, 0, 1, 0, 0, 0, 0), DATE));
    }

    @Test
    public void timesFollowTheClock() {
        assertEquals("13:07", TimeFormat.H24.format(DATE));
        assertEquals("01:07 PM", TimeFormat.H12.format(DATE));
        // Midnight prints as 12 AM and noon as 12 PM, never as 00.
        assertEquals("12:00 AM", TimeFormat.H12.format(new DateTime(2024, 0, 5, 0, 0, 0, 0)));
        assertEquals("12:30 PM", TimeFormat.H12.format(new DateTime(2024, 0, 5, 12, 30, 0, 0)));
    }
}
