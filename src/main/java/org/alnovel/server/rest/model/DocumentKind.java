/*
 * Names three kinds of document. toString, marked @JsonValue, gives the lowercase string Jackson
 * writes, for example static for STATIC.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of document
 */
public enum DocumentKind implements ValuedEnum {

    DYNAMIC("dynamic"),
    STATIC("static"),
    USER("user");

    private final String value;

    DocumentKind(final String value) {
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
