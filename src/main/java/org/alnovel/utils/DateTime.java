package org.alnovel.utils;

import java.io.Serializable;

/**
 * A date and time as the user sees it, in the user's time zone, that travels between the server and the browser client. It
 * has no time zone of its own: the server converts it from and to dates in the user's time zone. The month counts from 0, as
 * in {@link java.util.Date}. It may name the time zone it is in, when it was written elsewhere. Its text form is the ISO one,
 * such as 2024-01-31T13:45:00.000, followed by the time zone between brackets when it has one, as in
 * 2024-01-31T13:45:00.000[Europe/Lisbon].
 */
public class DateTime implements IDate, Comparable<DateTime>, Serializable {

    private static final long serialVersionUID = -6519316211290810627L;

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Returns the date and time of the ISO text, such as 2024-01-31, 2024-01-31T13:45, 2024-01-31T13:45:10 or
     * 2024-01-31T13:45:10.250, with the time zone between brackets at the end. An offset at the end, such as Z or -03:00, is
     * ignored. Null for a blank text.
     *
     * @throws IllegalArgumentException When the text isn't a date
     */
    public static DateTime parse(final String text) {
        String string = text == null ? "" : text.trim();
        if (string.isEmpty()) {
            return null;
        }
        String timeZone = null;
        final int bracket = string.indexOf('[');
        if (bracket > 0 && string.endsWith("]")) {
            timeZone = string.substring(bracket + 1, string.length() - 1);
            string = string.substring(0, bracket);
        }
        try {
            final int year = Integer.parseInt(string.substring(0, 4));
            final int month = Integer.parseInt(string.substring(5, 7)) - 1;
            final int day = Integer.parseInt(string.substring(8, 10));
            if (string.charAt(4) != '-' || string.charAt(7) != '-' || month < 0 || month > 11 || day < 1 || day > daysInMonth(year, month)) {
                throw new IllegalArgumentException("Invalid date: " + text);
            }
            int hour = 0;
            int minute = 0;
            int second = 0;
            int millis = 0;
            if (string.length() > 10 && (string.charAt(10) == 'T' || string.charAt(10) == ' ')) {
                hour = Integer.parseInt(string.substring(11, 13));
                minute = Integer.parseInt(string.substring(14, 16));
                if (string.length() > 18 && string.charAt(16) == ':') {
                    second = Integer.parseInt(string.substring(17, 19));
                    if (string.length() > 20 && string.charAt(19) == '.') {
                        int end = 20;
                        while (end < string.length() && Character.isDigit(string.charAt(end))) {
                            end++;
                        }
                        final String fraction = (string.substring(20, end) + "00").substring(0, 3);
                        millis = Integer.parseInt(fraction);
                    }
                }
                if (hour > 23 || minute > 59 || second > 59) {
                    throw new IllegalArgumentException("Invalid time: " + text);
                }
            }
            final DateTime dateTime = new DateTime(year, month, day, hour, minute, second, millis);
            dateTime.timeZone = timeZone;
            return dateTime;
        } catch (final NumberFormatException | IndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
    }

    private static long daysFromCivil(final int year, final int month, final int day) {
        // Days since 1970-01-01 of the proleptic Gregorian date, the month counting from 1
        final int y = month <= 2 ? year - 1 : year;
        final int era = Math.floorDiv(y, 400);
        final int yearOfEra = y - era * 400;
        final int dayOfYear = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        final int dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097L + dayOfEra - 719468;
    }

    private static int daysInMonth(final int year, final int month) {
        switch (month) {
            case 1:
                return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 29 : 28;
            case 3:
            case 5:
            case 8:
            case 10:
                return 30;
            default:
                return 31;
        }
    }

    private static String pad(final int value, final int length) {
        final StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int millis;
    private String timeZone;

    public DateTime() {
    }

    /**
     * Creates a date and time. The month counts from 0.
     */
    public DateTime(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millis) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millis = millis;
    }

    /**
     * Adds the given milliseconds (negative ones subtract) to this date and time, and returns it
     */
    public DateTime add(final long milliseconds) {
        final long total = toMillis() + milliseconds;
        final long days = Math.floorDiv(total, DAY);
        long rest = Math.floorMod(total, DAY);
        hour = (int) (rest / HOUR);
        rest %= HOUR;
        minute = (int) (rest / MINUTE);
        rest %= MINUTE;
        second = (int) (rest / SECOND);
        millis = (int) (rest % SECOND);
        // The civil date of the days since 1970-01-01
        final long z = days + 719468;
        final long era = Math.floorDiv(z, 146097);
        final long dayOfEra = z - era * 146097;
        final long yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365;
        final long dayOfYear = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100);
        final long mp = (5 * dayOfYear + 2) / 153;
        day = (int) (dayOfYear - (153 * mp + 2) / 5 + 1);
        final int month1 = (int) (mp < 10 ? mp + 3 : mp - 9);
        year = (int) (yearOfEra + era * 400 + (month1 <= 2 ? 1 : 0));
        month = month1 - 1;
        return this;
    }

    /**
     * Returns whether this date and time is after the other one, which it is after none
     */
    public boolean after(final DateTime other) {
        return other == null || compareTo(other) > 0;
    }

    /**
     * Returns whether this date and time is before the other one
     */
    public boolean before(final DateTime other) {
        return compareTo(other) < 0;
    }

    /**
     * Returns a copy of this date and time (no override annotation: the browser's Object has no clone)
     */
    public DateTime clone() {
        final DateTime copy = new DateTime(year, month, day, hour, minute, second, millis);
        copy.timeZone = timeZone;
        return copy;
    }

    @Override
    public int compareTo(final DateTime other) {
        return Long.compare(toMillis(), other.toMillis());
    }

    /**
     * Returns a copy of this date and time
     */
    public DateTime duplicate() {
        return clone();
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof DateTime && toMillis() == ((DateTime) obj).toMillis();
    }

    /**
     * Returns the day of the month, from 1
     */
    public int getDate() {
        return day;
    }

    public int getHours() {
        return hour;
    }

    public int getMilliseconds() {
        return millis;
    }

    public int getMinutes() {
        return minute;
    }

    /**
     * Returns the month, from 0 for January
     */
    public int getMonth() {
        return month;
    }

    public int getSeconds() {
        return second;
    }

    /**
     * Returns the id of the time zone this date and time is in, or null when it is the user's
     */
    public String getTimeZone() {
        return timeZone;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        final long time = toMillis();
        return (int) (time ^ time >>> 32);
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns the ISO text of the date alone, such as 2024-01-31
     */
    public String toDateString() {
        return pad(year, 4) + "-" + pad(month + 1, 2) + "-" + pad(day, 2);
    }

    /**
     * Returns the ISO text of this date and time, such as 2024-01-31T13:45:00.000, as {@link #parse(String)} reads
     */
    @Override
    public String toString() {
        return toDateString() + "T" + pad(hour, 2) + ":" + pad(minute, 2) + ":" + pad(second, 2) + "." + pad(millis, 3)
                + (timeZone == null ? "" : "[" + timeZone + "]");
    }

    private long toMillis() {
        return daysFromCivil(year, month + 1, day) * DAY + hour * HOUR + minute * MINUTE + second * SECOND + millis;
    }
}
