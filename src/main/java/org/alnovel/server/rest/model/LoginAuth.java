/*
 * Extends Auth with two login details: an IdentityProviderNotLinkReasonEnum value and a PIN
 * creation token string.
 */
package org.alnovel.server.rest.model;

/**
 * The result of a login
 */
public class LoginAuth extends Auth implements RestModel {

    /**
     * Serialized as the enum's value, for example userDisabled, and null when no reason is set.
     */
    private IdentityProviderNotLinkReasonEnum identityProviderNotLinkReason;
    private String pinCreationToken;

    public IdentityProviderNotLinkReasonEnum getIdentityProviderNotLinkReason() {
        return identityProviderNotLinkReason;
    }

    public void setIdentityProviderNotLinkReason(final IdentityProviderNotLinkReasonEnum identityProviderNotLinkReason) {
        this.identityProviderNotLinkReason = identityProviderNotLinkReason;
    }

    public String getPinCreationToken() {
        return pinCreationToken;
    }

    public void setPinCreationToken(final String pinCreationToken) {
        this.pinCreationToken = pinCreationToken;
    }
}
