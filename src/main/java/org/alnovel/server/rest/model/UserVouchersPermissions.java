package org.alnovel.server.rest.model;

/**
 * Permissions over the vouchers of a user
 */
public class UserVouchersPermissions implements RestModel {
}
