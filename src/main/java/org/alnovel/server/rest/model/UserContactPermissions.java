package org.alnovel.server.rest.model;

/**
 * Permissions over a user in the contact list
 */
public class UserContactPermissions implements RestModel {
}
