package org.alnovel.impl.utils.formatting;

/**
 * Wraps a value to be formatted in its short form: dates without the time, and users by their short display
 */
public class ShortFormat {

    public static ShortFormat of(final Object value) {
        return new ShortFormat(value);
    }

    private final Object value;

    private ShortFormat(final Object value) {
        this.value = value;
    }

    /**
     * Formats the value in its short form
     */
    public String format(final FormatterImpl formatter) {
        if (value instanceof java.util.Date || value instanceof org.alnovel.utils.DateTime) {
            return formatter.formatAsDate(value);
        } else if (value instanceof org.alnovel.entities.users.BasicUser) {
            return formatter.formatShort((org.alnovel.entities.users.BasicUser) value);
        }
        return formatter.format(value);
    }

    public Object getValue() {
        return value;
    }

}
