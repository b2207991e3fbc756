package org.alnovel.model.system.networks;

/**
 * How networks are sorted
 */
public enum NetworkOrderBy {
    INTERNAL_NAME,
    NAME;
}
