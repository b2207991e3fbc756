package org.alnovel.model.users.products;

/**
 * Which administrator groups administrators of a product access
 */
public enum AdminGroupAccessibility {

    NONE,
    ALL,
    SPECIFIC;
}
