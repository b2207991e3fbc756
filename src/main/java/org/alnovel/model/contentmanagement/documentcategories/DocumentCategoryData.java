package org.alnovel.model.contentmanagement.documentcategories;

import org.alnovel.model.EntityData;

/**
 * The data to edit a document category
 */
public class DocumentCategoryData extends EntityData<DocumentCategoryDTO> {

    private static final long serialVersionUID = -328964062764128953L;
}
