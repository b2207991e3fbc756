package org.alnovel.model.marketplace.categories;

/**
 * How advertisement categories are shown in the search: as images or as a list
 */
public enum AdCategoryResultType {

    IMAGE_LIST,
    LIST;
}
