package org.alnovel.model.users.users;

/**
 * Where users are searched from
 */
public enum UserSearchContext {

    REGULAR,
    BROKERED,
    CONTACTS,
    MAP_DIRECTORY,
    MENU,
    PENDING,
    BULK_ACTION;

    /**
     * Returns whether users can be filtered by group in this context
     */
    public boolean allowFilterByGroup() {
        return this != CONTACTS && this != MENU;
    }
}
