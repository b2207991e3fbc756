/*
 * Names four image sizes, each written to and read from JSON as its lower-case value, for example
 * MEDIUM as medium.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The sizes of images
 */
public enum ImageSizeEnum implements ValuedEnum {

    TINY("tiny"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large");

    private final String value;

    ImageSizeEnum(final String value) {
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
