package org.alnovel.server.rest.model;

/**
 * Permissions over the group of a user
 */
public class UserGroupPermissions implements RestModel {
}
