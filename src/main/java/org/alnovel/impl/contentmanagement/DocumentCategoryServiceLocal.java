package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * Local interface of the service of document categories
 */
public interface DocumentCategoryServiceLocal extends CRUDServiceLocal<DocumentCategory, DocumentCategoryDTO, DocumentCategoryData, Void> {

    /**
     * Returns the categories whose shared documents the session may manage
     */
    List<DocumentCategory> getDocumentCategoriesManage();

    /**
     * Returns the categories whose shared documents the session may view
     */
    List<DocumentCategory> getDocumentCategoriesView();

    /**
     * Returns all the document categories the session sees
     */
    List<DocumentCategoryVO> list();
}
