package org.alnovel.model.users.products;

/**
 * Which user groups the users of a product access
 */
public enum UserGroupAccessibility {

    NONE,
    ALL,
    OWN_GROUP,
    OWN_GROUP_SET,
    SPECIFIC;
}
