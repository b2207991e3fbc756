package org.alnovel.server.rest.model;

/**
 * Permissions over the privacy settings of a user
 */
public class UserPrivacySettingsPermissions implements RestModel {
}
