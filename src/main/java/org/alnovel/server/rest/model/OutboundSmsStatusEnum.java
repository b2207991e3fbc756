/*
 * Lists the results of sending an SMS, one success value and six other outcomes. Through
 * @JsonValue, each is written to JSON as the camel-case string that toString returns.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The results of sending an SMS
 */
public enum OutboundSmsStatusEnum implements ValuedEnum {

    GATEWAY_UREACHABLE("gatewayUreachable"),
    INVALID("invalid"),
    MAX_MESSAGES_REACHED("maxMessagesReached"),
    REJECTED("rejected"),
    SUCCESS("success"),
    TIMEOUT("timeout"),
    UNEXPECTED("unexpected");

    private final String value;

    OutboundSmsStatusEnum(final String value) {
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
