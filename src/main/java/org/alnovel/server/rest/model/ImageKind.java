/*
 * Enumerates the contexts an image can belong to, and Jackson writes and reads each one as its
 * camel-case value, for example USER_CUSTOM as userCustom.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of image
 */
public enum ImageKind implements ValuedEnum {

    CONTACT_INFO("contactInfo"),
    CUSTOM_FIELD_VALUE("customFieldValue"),
    IDENTITY_PROVIDER("identityProvider"),
    MARKETPLACE("marketplace"),
    MARKETPLACE_CATEGORY("marketplaceCategory"),
    OIDC_CLIENT("oidcClient"),
    PROFILE("profile"),
    SYSTEM_CUSTOM("systemCustom"),
    TEMP("temp"),
    USER_CUSTOM("userCustom"),
    VOUCHER_TYPE("voucherType");

    private final String value;

    ImageKind(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // toString returns the same value, so string concatenation yields the JSON form rather
        // than the constant name.
        return value;
    }
}
