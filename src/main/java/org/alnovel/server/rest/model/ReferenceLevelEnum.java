/*
 * Lists reference levels with camel-case JSON strings via @JsonValue, such as VERY_BAD as
 * "veryBad".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The levels of a reference
 */
public enum ReferenceLevelEnum implements ValuedEnum {

    /**
     * Declared alphabetically, so ordinal() does not rank severity: BAD is 0, GOOD 1, NEUTRAL 2,
     * VERY_BAD 3 and VERY_GOOD 4.
     */
    BAD("bad"),
    GOOD("good"),
    NEUTRAL("neutral"),
    VERY_BAD("veryBad"),
    VERY_GOOD("veryGood");

    private final String value;

    ReferenceLevelEnum(final String value) {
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
