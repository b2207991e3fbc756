/*
 * Edit data for a document: the DocumentDTO through the EntityData base, plus a list of document
 * category views held under a ListProperty constant. The list's element type matches the
 * DocumentDTO category field; the list is stored as given and may be null.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * The data to edit a document
 */
public class DocumentData extends EntityData<DocumentDTO> {

    private static final long serialVersionUID = 19149829755598372L;

    public static final ListProperty<DocumentCategoryVO, DocumentData> CATEGORIES = new ListProperty<>(DocumentData.class, "categories", DocumentCategoryVO.class, DocumentData::getCategories, DocumentData::setCategories);

    private List<DocumentCategoryVO> categories;

    public List<DocumentCategoryVO> getCategories() {
        return categories;
    }

    public void setCategories(final List<DocumentCategoryVO> categories) {
        this.categories = categories;
    }
}
