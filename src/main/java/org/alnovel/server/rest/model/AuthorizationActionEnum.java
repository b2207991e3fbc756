package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over a payment pending authorization
 */
public enum AuthorizationActionEnum implements ValuedEnum {

    AUTHORIZE("authorize"),
    CANCEL("cancel"),
    DENY("deny");

    private final String value;

    AuthorizationActionEnum(final String value) {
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
