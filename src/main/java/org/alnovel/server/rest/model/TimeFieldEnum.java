/*
 * Lists the time units, from milliseconds to years, in which a time interval's amount is counted.
 * Each is written to JSON as its lower-case plural, so HOURS becomes hours.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The units of a time interval
 */
public enum TimeFieldEnum implements ValuedEnum {

    MILLIS("millis"),
    SECONDS("seconds"),
    MINUTES("minutes"),
    HOURS("hours"),
    DAYS("days"),
    WEEKS("weeks"),
    MONTHS("months"),
    YEARS("years");

    private final String value;

    TimeFieldEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
