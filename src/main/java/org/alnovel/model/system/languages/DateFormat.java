package org.alnovel.model.system.languages;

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
}
