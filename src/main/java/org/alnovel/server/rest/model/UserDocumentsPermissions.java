package org.alnovel.server.rest.model;

/**
 * Permissions over the documents of a user
 */
public class UserDocumentsPermissions implements RestModel {
}
