/*
 * Document results table whose remove action appears only on rows that a pluggable check approves.
 * The check receives the page anchor, the row and the search data's manage categories. Until a
 * check is supplied through addDocumentManageable, no row shows a remove action.
 */
package org.alnovel.client.app.contentmanagement.documents;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;

public class DocumentManageResults extends DocumentResults {

    public interface CheckManageable {
        boolean isManageable(PageAnchor<ContentManagementSubmodule> page, DocumentVO record,
                List<DocumentCategoryVO> manageCategories);
    }

    private PageAnchor<ContentManagementSubmodule> page;
    private DocumentSearchData data;
    /**
     * While null, no row can be removed. Each call to addDocumentManageable replaces the previous
     * check.
     */
    private CheckManageable manageable = null;

    public DocumentManageResults(DocumentSearchData data, PageAnchor<ContentManagementSubmodule> page) {
        this.data = data;
        this.page = page;
    }

    public void addDocumentManageable(CheckManageable manageable) {
        this.manageable = manageable;
    }

    @Override
    protected boolean isRemoveVisible(DocumentVO record, int rowIndex, boolean preview) {
        return (isManageable(record));
    }

    private boolean isManageable(DocumentVO record) {
        if (manageable == null) {
            return false;
        }
        // The manage categories are read from the search data at check time, not when the table is
        // built.
        return manageable.isManageable(page, record, data.getManageCategories());
    }
}
