package org.alnovel.model.users.users;

/**
 * Which groups are filtered by default in a user search
 */
public enum GroupFilterDefault {

    NONE,
    ALL,
    OWN_GROUP,
    OWN_GROUP_SET,
    SPECIFIC;
}
