package org.alnovel.server.rest.model;

/**
 * Permissions over the balance limits of a user
 */
public class UserBalanceLimitsPermissions implements RestModel {
}
