/*
 * Bundles what a document search needs: two lists of categories, one for viewing and one for
 * managing, a flag for managing individual documents, a user, and a DocumentQuery holding the
 * filters. Each field has a getter, a setter and a ListProperty or BasicProperty constant. The
 * class computes nothing, so keeping the lists consistent with each other, for instance whether
 * managed categories also appear among viewable ones, is left to the code that fills it.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to search documents
 */
public class DocumentSearchData extends Bean {

    private static final long serialVersionUID = 321414592893338227L;

    public static final ListProperty<DocumentCategoryVO, DocumentSearchData> VIEW_CATEGORIES = new ListProperty<>(DocumentSearchData.class, "viewCategories", DocumentCategoryVO.class, DocumentSearchData::getViewCategories, DocumentSearchData::setViewCategories);
    public static final ListProperty<DocumentCategoryVO, DocumentSearchData> MANAGE_CATEGORIES = new ListProperty<>(DocumentSearchData.class, "manageCategories", DocumentCategoryVO.class, DocumentSearchData::getManageCategories, DocumentSearchData::setManageCategories);
    public static final BasicProperty<Boolean, DocumentSearchData> CAN_MANAGE_INDIVIDUAL = new BasicProperty<>(DocumentSearchData.class, "canManageIndividual", Boolean.class, DocumentSearchData::isCanManageIndividual, DocumentSearchData::setCanManageIndividual);
    public static final BasicProperty<UserVO, DocumentSearchData> USER = new BasicProperty<>(DocumentSearchData.class, "user", UserVO.class, DocumentSearchData::getUser, DocumentSearchData::setUser);
    public static final BasicProperty<DocumentQuery, DocumentSearchData> QUERY = new BasicProperty<>(DocumentSearchData.class, "query", DocumentQuery.class, DocumentSearchData::getQuery, DocumentSearchData::setQuery);

    /**
     * These are lists, unlike the sets in DocumentQuery, so order and duplicates are kept as
     * given.
     */
    private List<DocumentCategoryVO> viewCategories;
    private List<DocumentCategoryVO> manageCategories;
    /**
     * Primitive, so false until set; the constant boxes it as Boolean, and a null written through
     * it fails on unboxing.
     */
    private boolean canManageIndividual;
    private UserVO user;
    /**
     * Holds the query object itself, not a copy, so later changes to it are seen through this
     * bean.
     */
    private DocumentQuery query;

    public List<DocumentCategoryVO> getManageCategories() {
        return manageCategories;
    }

    public DocumentQuery getQuery() {
        return query;
    }

    public UserVO getUser() {
        return user;
    }

    public List<DocumentCategoryVO> getViewCategories() {
        return viewCategories;
    }

    public boolean isCanManageIndividual() {
        return canManageIndividual;
    }

    public void setCanManageIndividual(final boolean canManageIndividual) {
        this.canManageIndividual = canManageIndividual;
    }

    public void setManageCategories(final List<DocumentCategoryVO> manageCategories) {
        this.manageCategories = manageCategories;
    }

    public void setQuery(final DocumentQuery query) {
        this.query = query;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public void setViewCategories(final List<DocumentCategoryVO> viewCategories) {
        this.viewCategories = viewCategories;
    }
}
