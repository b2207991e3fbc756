/*
 * Names the captcha providers, each serialized by Jackson as its string rather than the constant
 * name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The providers of captcha challenges
 */
public enum CaptchaProviderEnum implements ValuedEnum {

    /**
     * Jackson writes this constant as "internal", not "INTERNAL", through the JsonValue getter.
     */
    INTERNAL("internal");

    private final String value;

    CaptchaProviderEnum(final String value) {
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
