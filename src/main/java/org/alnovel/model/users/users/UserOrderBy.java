package org.alnovel.model.users.users;

/**
 * The possible values of user order by
 */
public enum UserOrderBy {

    ALPHABETICALLY_ASC,
    ALPHABETICALLY_DESC,
    CREATION_DATE,
    DISTANCE,
    RANDOM,
    RELEVANCE;
}
