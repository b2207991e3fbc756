/*
 * Document category view that adds no fields to the configuration entity view; the id constructor
 * sets only the id.
 */
package org.alnovel.model.contentmanagement.documentcategories;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a document category
 */
public class DocumentCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 498394376245275320L;

    public DocumentCategoryVO() {
    }

    public DocumentCategoryVO(final Long id) {
        setId(id);
    }
}
