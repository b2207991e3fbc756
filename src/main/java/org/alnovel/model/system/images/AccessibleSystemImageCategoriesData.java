/*
 * Holds two lists of system image categories, one for viewing and one for managing, each exposed
 * through a list descriptor wired to its getter and setter. The lists are stored and returned by
 * reference, and nothing here relates one list to the other.
 */
package org.alnovel.model.system.images;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * The system image categories the logged user can view and manage
 */
public class AccessibleSystemImageCategoriesData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<SystemImageCategoryVO, AccessibleSystemImageCategoriesData> CATEGORIES_MANAGE = new ListProperty<>(AccessibleSystemImageCategoriesData.class, "categoriesManage", SystemImageCategoryVO.class, AccessibleSystemImageCategoriesData::getCategoriesManage, AccessibleSystemImageCategoriesData::setCategoriesManage);
    public static final ListProperty<SystemImageCategoryVO, AccessibleSystemImageCategoriesData> CATEGORIES_VIEW = new ListProperty<>(AccessibleSystemImageCategoriesData.class, "categoriesView", SystemImageCategoryVO.class, AccessibleSystemImageCategoriesData::getCategoriesView, AccessibleSystemImageCategoriesData::setCategoriesView);

    /**
     * Independent of categoriesView: a category being in one list does not put it in the other, so
     * callers fill both.
     */
    private List<SystemImageCategoryVO> categoriesManage;
    private List<SystemImageCategoryVO> categoriesView;

    public List<SystemImageCategoryVO> getCategoriesManage() {
        return categoriesManage;
    }

    public List<SystemImageCategoryVO> getCategoriesView() {
        return categoriesView;
    }

    /**
     * Stores the list as given, null included; later changes to the caller's list show here.
     */
    public void setCategoriesManage(final List<SystemImageCategoryVO> categoriesManage) {
        this.categoriesManage = categoriesManage;
    }

    public void setCategoriesView(final List<SystemImageCategoryVO> categoriesView) {
        this.categoriesView = categoriesView;
    }
}
