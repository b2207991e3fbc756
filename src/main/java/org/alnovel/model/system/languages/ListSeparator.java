package org.alnovel.model.system.languages;

/**
 * The separator of values in lists typed by users
 */
public enum ListSeparator {

    COMMA(","),
    SEMI_COLON(";");

    private final String value;

    private ListSeparator(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
