package org.alnovel.server.rest.model;

/**
 * Permissions over the passwords of a user
 */
public class UserPasswordsPermissions implements RestModel {
}
