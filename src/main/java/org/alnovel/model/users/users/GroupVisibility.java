package org.alnovel.model.users.users;

/**
 * Whether the group or group set of users is shown
 */
public enum GroupVisibility {

    NONE,
    GROUP,
    GROUP_SET;

    /**
     * Returns whether the group set is shown
     */
    public boolean isGroupSetVisible() {
        return this == GROUP_SET;
    }

    /**
     * Returns whether the group is shown
     */
    public boolean isGroupVisible() {
        return this != NONE;
    }
}
