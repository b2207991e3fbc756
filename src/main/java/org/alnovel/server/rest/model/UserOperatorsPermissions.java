package org.alnovel.server.rest.model;

/**
 * Permissions over the operators of a user
 */
public class UserOperatorsPermissions implements RestModel {
}
