/*
 * Lists the outcomes of an identity provider callback, each bound to a fixed camel-case string
 * that Jackson uses in place of the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The results of the callback of an identity provider
 */
public enum IdentityProviderCallbackStatusEnum implements ValuedEnum {

    DENIED("denied"),
    ERROR("error"),
    LINKED("linked"),
    LOGIN_EMAIL("loginEmail"),
    LOGIN_LINK("loginLink"),
    LOGIN_NO_EMAIL("loginNoEmail"),
    LOGIN_NO_MATCH("loginNoMatch"),
    REGISTRATION_DATA("registrationData"),
    REGISTRATION_DONE("registrationDone");

    private final String value;

    IdentityProviderCallbackStatusEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Returning the stored value rather than name() is what writes REGISTRATION_DONE as
        // registrationDone, in JSON and in string concatenation alike.
        return value;
    }
}
