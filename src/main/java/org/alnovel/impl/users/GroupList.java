package org.alnovel.impl.users;

/**
 * The lists of groups that users see, each driven by its own permissions
 */
public enum GroupList {

    /**
     * The groups the logged user manages
     */
    ACCESSIBLE,

    /**
     * The groups whose advertisements can be searched
     */
    ADS,

    /**
     * The groups shown in the map directory
     */
    DIRECTORY,

    /**
     * The groups whose users are searched from the menu
     */
    MENU,

    /**
     * The groups whose users can be searched
     */
    USERS;
}
