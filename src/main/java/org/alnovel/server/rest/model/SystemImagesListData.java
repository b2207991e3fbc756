/*
 * Wraps the per-category image lists in one list. The list starts empty, so a response with no
 * categories still carries an empty array.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The system images, by category
 */
public class SystemImagesListData implements RestModel {

    private List<SystemImageCategoryListData> categories = new ArrayList<>();

    public List<SystemImageCategoryListData> getCategories() {
        return categories;
    }

    public void setCategories(final List<SystemImageCategoryListData> categories) {
        this.categories = categories;
    }
}
