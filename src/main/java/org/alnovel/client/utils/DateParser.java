package org.alnovel.client.utils;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses dates with a pattern, such as dd/MM/yyyy. The parsers are kept by pattern.
 */
public class DateParser {

    private static final Map<String, DateParser> PARSERS = new HashMap<>();

    public static DateParser getInstance(final String pattern) {
        DateParser parser = PARSERS.get(pattern);
        if (parser == null) {
            parser = new DateParser(pattern);
            PARSERS.put(pattern, parser);
        }
        return parser;
    }

    private DateTimeFormat format;

    private DateParser(final String pattern) {
        format = DateTimeFormat.getFormat(pattern);
    }

    /**
     * Formats the given date with the pattern
     */
    public String format(final Date date) {
        return date == null ? null : format.format(date);
    }

    /**
     * Parses the text, which must match the whole pattern
     *
     * @throws IllegalArgumentException When the text doesn't match
     */
    public Date parse(final String text) {
        return format.parseStrict(text);
    }
}
