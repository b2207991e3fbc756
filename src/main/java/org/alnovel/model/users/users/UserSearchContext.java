package org.alnovel.model.users.users;

/**
 * The possible values of user search context
 */
public enum UserSearchContext {

    BROKERED,
    BULK_ACTION,
    CONTACTS,
    MAP_DIRECTORY,
    MENU,
    PENDING,
    REGULAR;
}
