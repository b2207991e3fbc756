package org.alnovel.model.users.products;

/**
 * The possible values of user group accessibility
 */
public enum UserGroupAccessibility {

    ALL,
    NONE,
    OWN_GROUP,
    OWN_GROUP_SET,
    SPECIFIC;
}
