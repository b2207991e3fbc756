package org.alnovel.server.rest.model;

/**
 * Permissions over the external payments of a user
 */
public class UserExternalPaymentsPermissions implements RestModel {
}
