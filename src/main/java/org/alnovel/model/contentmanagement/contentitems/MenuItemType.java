package org.alnovel.model.contentmanagement.contentitems;

/**
 * What a menu item shows when clicked
 */
public enum MenuItemType {

    CONTENT,
    CUSTOM_OPERATION;
}
