package org.alnovel.server.rest.model;

/**
 * Permissions over the scheduled payments of a user
 */
public class UserScheduledPaymentsPermissions implements RestModel {
}
