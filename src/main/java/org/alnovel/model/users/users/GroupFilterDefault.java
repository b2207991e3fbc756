package org.alnovel.model.users.users;

/**
 * The possible values of group filter default
 */
public enum GroupFilterDefault {

    ALL,
    NONE,
    OWN_GROUP,
    OWN_GROUP_SET,
    SPECIFIC;
}
