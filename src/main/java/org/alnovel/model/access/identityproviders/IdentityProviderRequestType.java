package org.alnovel.model.access.identityproviders;

/**
 * What a request to an identity provider is for.
 */
public enum IdentityProviderRequestType {

    LINK, LOGIN, REGISTER;

}
