package org.alnovel.model.banking.authorizations;

/**
 * An action taken on a transaction pending authorization.
 */
public enum AuthorizationAction {
    AUTHORIZED,
    CANCELED,
    DENIED,
    EXPIRED
}
