/*
 * Bundles what a search for system custom images needs: the categories that can be viewed, those
 * that can be managed, and the query to run, each with a descriptor. The query's category and the
 * list elements share the SystemImageCategoryVO type, yet nothing here checks that the query's
 * category is in either list.
 */
package org.alnovel.model.system.images;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * The data to search system custom images
 */
public class SystemCustomImagesSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<SystemImageCategoryVO, SystemCustomImagesSearchData> CATEGORIES_MANAGE = new ListProperty<>(SystemCustomImagesSearchData.class, "categoriesManage", SystemImageCategoryVO.class, SystemCustomImagesSearchData::getCategoriesManage, SystemCustomImagesSearchData::setCategoriesManage);
    public static final ListProperty<SystemImageCategoryVO, SystemCustomImagesSearchData> CATEGORIES_VIEW = new ListProperty<>(SystemCustomImagesSearchData.class, "categoriesView", SystemImageCategoryVO.class, SystemCustomImagesSearchData::getCategoriesView, SystemCustomImagesSearchData::setCategoriesView);
    public static final BasicProperty<SystemCustomImageQuery, SystemCustomImagesSearchData> QUERY = new BasicProperty<>(SystemCustomImagesSearchData.class, "query", SystemCustomImageQuery.class, SystemCustomImagesSearchData::getQuery, SystemCustomImagesSearchData::setQuery);

    /**
     * The same pair of lists as in AccessibleSystemImageCategoriesData, held independently here;
     * both are stored and returned by reference.
     */
    private List<SystemImageCategoryVO> categoriesManage;
    private List<SystemImageCategoryVO> categoriesView;
    /**
     * A null query is allowed; getQuery().getCategory() then throws NullPointerException.
     */
    private SystemCustomImageQuery query;

    public List<SystemImageCategoryVO> getCategoriesManage() {
        return categoriesManage;
    }

    public List<SystemImageCategoryVO> getCategoriesView() {
        return categoriesView;
    }

    public SystemCustomImageQuery getQuery() {
        return query;
    }

    public void setCategoriesManage(final List<SystemImageCategoryVO> categoriesManage) {
        this.categoriesManage = categoriesManage;
    }

    public void setCategoriesView(final List<SystemImageCategoryVO> categoriesView) {
        this.categoriesView = categoriesView;
    }

    /**
     * Stores the query as given, so changes made to it afterwards show through getQuery.
     */
    public void setQuery(final SystemCustomImageQuery query) {
        this.query = query;
    }
}
