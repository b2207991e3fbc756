package org.alnovel.server.rest.model;

/**
 * Permissions over the status of a user
 */
public class UserStatusPermissions implements RestModel {
}
