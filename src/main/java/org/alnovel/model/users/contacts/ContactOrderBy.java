package org.alnovel.model.users.contacts;

/**
 * The possible values of contact order by
 */
public enum ContactOrderBy {

    ALPHABETICALLY_ASC,
    ALPHABETICALLY_DESC,
    RELEVANCE;
}
