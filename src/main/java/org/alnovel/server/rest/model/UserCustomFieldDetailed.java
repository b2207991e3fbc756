package org.alnovel.server.rest.model;

/**
 * A custom field of the user profile
 */
public class UserCustomFieldDetailed extends CustomFieldDetailed implements RestModel {
}
