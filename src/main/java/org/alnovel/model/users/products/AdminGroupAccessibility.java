package org.alnovel.model.users.products;

/**
 * The possible values of admin group accessibility
 */
public enum AdminGroupAccessibility {

    ALL,
    NONE,
    SPECIFIC;
}
