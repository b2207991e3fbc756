package org.alnovel.model.system.configurations;

/**
 * Which user searches are shown in the menu
 */
public enum UserSearchInMenuMode {
    ALL_IN_USER_SEARCH,
    NONE,
    SPECIFIC_GROUPS;

    /**
     * Returns whether no user search is shown in the menu
     */
    public boolean isHideUserSearchInMenu() {
        return this == NONE;
    }
}
