/*
 * Lists the actions on an access client, each serialized by Jackson as a camel-case string, so
 * GET_ACTIVATION_CODE appears as "getActivationCode".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over an access client
 */
public enum ClientActionEnum implements ValuedEnum {

    BLOCK("block"),
    GET_ACTIVATION_CODE("getActivationCode"),
    UNASSIGN("unassign"),
    UNBLOCK("unblock");

    private final String value;

    ClientActionEnum(final String value) {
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
