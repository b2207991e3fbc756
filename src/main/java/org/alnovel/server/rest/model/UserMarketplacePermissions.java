package org.alnovel.server.rest.model;

/**
 * Permissions over the marketplace of a user
 */
public class UserMarketplacePermissions implements RestModel {
}
