package org.alnovel.model.users.users;

/**
 * How users are sorted in a search
 */
public enum UserOrderBy {

    RELEVANCE,
    CREATION_DATE,
    ALPHABETICALLY_ASC,
    ALPHABETICALLY_DESC,
    DISTANCE,
    RANDOM;
}
