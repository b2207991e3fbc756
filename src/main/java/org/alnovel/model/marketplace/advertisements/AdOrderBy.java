package org.alnovel.model.marketplace.advertisements;

/**
 * How advertisements are sorted in searches
 */
public enum AdOrderBy {

    DATE,
    DISTANCE,
    PRICE_HIGHEST,
    PRICE_LOWEST,
    RANDOM,
    RELEVANCE;
}
