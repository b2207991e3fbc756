package org.alnovel.model.access.identityproviders;

/**
 * The protocol used to talk to an identity provider.
 */
public enum IdentityProviderProtocol {

    OAUTH, OIDC;

}
