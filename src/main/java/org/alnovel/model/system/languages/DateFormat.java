package org.alnovel.model.system.languages;

import org.alnovel.utils.DateTime;

/**
 * The order of day, month and year in dates, and their separator
 */
public enum DateFormat {

    DMY_DASH("DMY", '-'),
    DMY_PERIOD("DMY", '.'),
    DMY_SLASH("DMY", '/'),
    MDY_DASH("MDY", '-'),
    MDY_PERIOD("MDY", '.'),
    MDY_SLASH("MDY", '/'),
    YMD_DASH("YMD", '-'),
    YMD_PERIOD("YMD", '.'),
    YMD_SLASH("YMD", '/');

    /**
     * Returns the format with the given field order (such as DMY) and separator
     */
    public static DateFormat forOrderAndSeparator(final String order, final char separator) {
        for (final DateFormat format : values()) {
            if (format.order.equals(order) && format.separator == separator) {
                return format;
            }
        }
        throw new IllegalArgumentException("No date format for " + order + " with separator " + separator);
    }

    private final String order;
    private final char separator;

    private DateFormat(final String order, final char separator) {
        this.order = order;
        this.separator = separator;
    }

    /**
     * Formats the date part of the given date and time
     */
    public String format(final DateTime date) {
        return format(date, order);
    }

    /**
     * Formats the given date in relation to now: without the year when it is in the same year
     */
    public String formatRelative(final DateTime now, final DateTime date) {
        return now != null && date != null && now.getYear() == date.getYear() ? format(date, order.replace("Y", "")) : format(date);
    }

    public String getOrder() {
        return order;
    }

    /**
     * Returns the pattern of this format, as in dd/MM/yyyy
     */
    public String getPattern() {
        final StringBuilder sb = new StringBuilder();
        for (final char c : order.toCharArray()) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(c == 'D' ? "dd" : c == 'M' ? "MM" : "yyyy");
        }
        return sb.toString();
    }

    public char getSeparator() {
        return separator;
    }

    private String format(final DateTime date, final String fields) {
        if (date == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (final char c : fields.toCharArray()) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(c == 'D' ? pad(date.getDate(), 2) : c == 'M' ? pad(date.getMonth() + 1, 2) : pad(date.getYear(), 4));
        }
        return sb.toString();
    }

    static String pad(final int value, final int length) {
        final StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
