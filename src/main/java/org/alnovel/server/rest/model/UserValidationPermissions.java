package org.alnovel.server.rest.model;

/**
 * Permissions over the validation of a user
 */
public class UserValidationPermissions implements RestModel {
}
