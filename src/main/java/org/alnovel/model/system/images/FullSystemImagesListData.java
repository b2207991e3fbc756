/*
 * Wraps a list of per-category entries, each carrying its own category, editable flag and images,
 * so the images of several categories travel together as one object.
 */
package org.alnovel.model.system.images;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The system images of every viewable category
 */
public class FullSystemImagesListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<FullSystemImageCategoryListData, FullSystemImagesListData> CATEGORIES = new ListProperty<>(FullSystemImagesListData.class, "categories", FullSystemImageCategoryListData.class, FullSystemImagesListData::getCategories, FullSystemImagesListData::setCategories);

    /**
     * Stored by reference; null until set.
     */
    private List<FullSystemImageCategoryListData> categories;

    public List<FullSystemImageCategoryListData> getCategories() {
        return categories;
    }

    public void setCategories(final List<FullSystemImageCategoryListData> categories) {
        this.categories = categories;
    }
}
