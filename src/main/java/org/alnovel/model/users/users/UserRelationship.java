package org.alnovel.model.users.users;

/**
 * How the logged user relates to another user
 */
public enum UserRelationship {

    SELF,
    OWNER,
    SAME_OWNER,
    ADMINISTRATOR,
    BROKER,
    BROKERED,
    NONE;
}
