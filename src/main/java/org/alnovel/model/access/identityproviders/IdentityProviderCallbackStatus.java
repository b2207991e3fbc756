package org.alnovel.model.access.identityproviders;

/**
 * The outcome of a callback from an identity provider.
 */
public enum IdentityProviderCallbackStatus {

    DENIED,
    ERROR,
    LINKED,
    LOGIN_EMAIL,
    LOGIN_LINK,
    LOGIN_NO_EMAIL,
    LOGIN_NO_MATCH,
    REGISTRATION_DATA,
    REGISTRATION_DONE;

}
