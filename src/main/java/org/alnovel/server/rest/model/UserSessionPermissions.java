package org.alnovel.server.rest.model;

/**
 * Permissions over the sessions of a user
 */
public class UserSessionPermissions implements RestModel {
}
