package org.alnovel.server.rest.model;

/**
 * Permissions over the identity providers of a user
 */
public class UserIdentityProvidersPermissions implements RestModel {
}
