/*
 * Lists the authorization states of a transaction: NA, pending, authorized, denied, canceled and
 * expired. Each is written to JSON in lower camel case, for example pendingAuthorization.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of the authorization of a transaction
 */
public enum TransactionAuthorizationStatusEnum implements ValuedEnum {

    NA("na"),
    PENDING_AUTHORIZATION("pendingAuthorization"),
    AUTHORIZED("authorized"),
    AUTHORIZATION_DENIED("authorizationDenied"),
    AUTHORIZATION_CANCELED("authorizationCanceled"),
    AUTHORIZATION_EXPIRED("authorizationExpired");

    private final String value;

    TransactionAuthorizationStatusEnum(final String value) {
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
