/*
 * Formats the hour and minute of a date on a 12 or 24 hour clock, returning an empty string for a
 * null date.
 */
package org.alnovel.model.system.languages;

import org.alnovel.utils.DateTime;

/**
 * The clock used to display times
 */
public enum TimeFormat {

    H12("hh:mm a"),
    H24("HH:mm");

    private final String pattern;

    private TimeFormat(final String pattern) {
        this.pattern = pattern;
    }

    /**
     * Formats the time part of the given date and time
     */
    public String format(final DateTime date) {
        if (date == null) {
            return "";
        }
        final int hours = date.getHours();
        final String minutes = DateFormat.pad(date.getMinutes(), 2);
        if (this == H24) {
            return DateFormat.pad(hours, 2) + ":" + minutes;
        }
        // Maps 0 to 12 and 13 to 1, so 00:30 shows as 12:30 AM and 13:05 as 01:05 PM.
        final int h12 = hours % 12 == 0 ? 12 : hours % 12;
        return DateFormat.pad(h12, 2) + ":" + minutes + (hours < 12 ? " AM" : " PM");
    }

    public String getPattern() {
        return pattern;
    }
}
