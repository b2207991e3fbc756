package org.alnovel.model.access.oidcclients;

/**
 * The stage an OpenID Connect authorization is in.
 */
public enum AuthorizationStatus {

    CODE, CONSENT, TOKEN;

}
