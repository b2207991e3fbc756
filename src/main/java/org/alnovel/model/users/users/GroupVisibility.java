package org.alnovel.model.users.users;

/**
 * The possible values of group visibility
 */
public enum GroupVisibility {

    GROUP,
    GROUP_SET,
    NONE;
}
