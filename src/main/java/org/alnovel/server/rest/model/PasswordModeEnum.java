/*
 * Names four ways a password can be made: generated, manual, otp and script. PasswordType holds
 * one of these, and Jackson writes each as its stored lowercase string via @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How passwords are made
 */
public enum PasswordModeEnum implements ValuedEnum {

    GENERATED("generated"),
    MANUAL("manual"),
    OTP("otp"),
    SCRIPT("script");

    private final String value;

    PasswordModeEnum(final String value) {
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
