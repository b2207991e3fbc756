package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over an installment of a scheduled payment
 */
public enum InstallmentActionEnum implements ValuedEnum {

    PROCESS("process"),
    SETTLE("settle");

    private final String value;

    InstallmentActionEnum(final String value) {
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
