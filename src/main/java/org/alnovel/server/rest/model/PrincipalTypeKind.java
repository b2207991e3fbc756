/*
 * Lists the kinds a principal type may have, as held in PrincipalType.kind; @JsonValue on toString
 * makes the JSON form the camel-case string, e.g. TRUSTED_DEVICE becomes "trustedDevice".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of principal type
 */
public enum PrincipalTypeKind implements ValuedEnum {

    /**
     * Constants are alphabetical by name, so ordinal() gives no priority among kinds.
     */
    ACCESS_CLIENT("accessClient"),
    ACCOUNT_NUMBER("accountNumber"),
    CUSTOM_FIELD("customField"),
    EMAIL("email"),
    MOBILE_PHONE("mobilePhone"),
    TOKEN("token"),
    TRUSTED_DEVICE("trustedDevice"),
    USERNAME("username");

    private final String value;

    PrincipalTypeKind(final String value) {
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
