package org.alnovel.model.contentmanagement.contentitems;

/**
 * Who sees a content item
 */
public enum ContentItemVisibility {

    ALL,
    GUESTS,
    USERS;
}
