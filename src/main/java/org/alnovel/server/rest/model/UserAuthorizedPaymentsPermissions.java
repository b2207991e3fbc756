package org.alnovel.server.rest.model;

/**
 * Permissions over the payments of a user pending authorization
 */
public class UserAuthorizedPaymentsPermissions implements RestModel {
}
