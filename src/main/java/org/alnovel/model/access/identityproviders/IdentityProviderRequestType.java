package org.alnovel.model.access.identityproviders;

/**
 * What a request to an identity provider is for.
 */
public enum IdentityProviderRequestType {

    LINK, LOGIN, REGISTER;

    /**
     * Whether the whole profile is requested from the provider, as needed to register a user
     */
    public boolean isFullProfile() {
        return this == REGISTER;
    }

}
