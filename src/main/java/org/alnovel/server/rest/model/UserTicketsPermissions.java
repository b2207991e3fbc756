package org.alnovel.server.rest.model;

/**
 * Permissions over the payment tickets of a user
 */
public class UserTicketsPermissions implements RestModel {
}
