package org.alnovel.model.access.useridentityproviders;

/**
 * The status of a user's link to an identity provider.
 */
public enum UserIdentityProviderStatus {

    DISABLED, LINKED, NOT_LINKED;

}
