package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Why a login with an identity provider was not linked to the user
 */
public enum IdentityProviderNotLinkReasonEnum implements ValuedEnum {

    GLOBAL_USER_NETWORK_IDP_IGNORED("globalUserNetworkIdpIgnored"),
    UNSUPPORTED_PRINCIPAL_TYPE("unsupportedPrincipalType"),
    USER_DISABLED("userDisabled");

    private final String value;

    IdentityProviderNotLinkReasonEnum(final String value) {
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
