package org.alnovel.model.system.languages;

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

    public String getPattern() {
        return pattern;
    }
}
