package org.alnovel.impl.users;

/**
 * Where profile fields are used to search: as filters or keywords of users, the map directory, advertisements or records
 */
public enum ProfileFieldSearchContext {

    AD_FILTER,
    AD_KEYWORDS,
    MAP_DIRECTORY_FILTER,
    MAP_DIRECTORY_KEYWORDS,
    RECORD_FILTER,
    RECORD_KEYWORDS,
    USER_FILTER,
    USER_KEYWORDS;
}
