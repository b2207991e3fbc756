/*
 * Lists the scopes a custom operation can have. Each constant holds a camel-case string that
 * toString returns, and through @JsonValue Jackson uses that string as the constant's JSON form,
 * so BULK_ACTION appears as bulkAction.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The scopes of custom operations
 */
public enum OperationScopeEnum implements ValuedEnum {

    ADVERTISEMENT("advertisement"),
    BULK_ACTION("bulkAction"),
    CONTACT("contact"),
    CONTACT_INFO("contactInfo"),
    INTERNAL("internal"),
    MENU("menu"),
    RECORD("record"),
    SYSTEM("system"),
    TRANSFER("transfer"),
    USER("user");

    private final String value;

    OperationScopeEnum(final String value) {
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
