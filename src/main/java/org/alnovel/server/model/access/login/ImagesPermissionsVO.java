/*
 * Holds a flag for own custom images and two lists of system image categories, with plain
 * accessors and no logic.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * Image permissions: own custom images and system image categories
 */
public class ImagesPermissionsVO {

    private boolean myCustom;
    /**
     * The two lists are independent: nothing here requires a category in manageCategories to also
     * appear in viewCategories, or keeps duplicates out. Both are null until set and kept by
     * reference.
     */
    private List<SystemImageCategoryVO> viewCategories;
    private List<SystemImageCategoryVO> manageCategories;

    public boolean isMyCustom() {
        return myCustom;
    }

    public void setMyCustom(final boolean myCustom) {
        this.myCustom = myCustom;
    }

    public List<SystemImageCategoryVO> getViewCategories() {
        return viewCategories;
    }

    public void setViewCategories(final List<SystemImageCategoryVO> viewCategories) {
        this.viewCategories = viewCategories;
    }

    public List<SystemImageCategoryVO> getManageCategories() {
        return manageCategories;
    }

    public void setManageCategories(final List<SystemImageCategoryVO> manageCategories) {
        this.manageCategories = manageCategories;
    }
}
