package org.alnovel.model.users.users;

/**
 * The possible values of user relationship
 */
public enum UserRelationship {

    ADMINISTRATOR,
    BROKER,
    BROKERED,
    NONE,
    OWNER,
    SAME_OWNER,
    SELF;
}
