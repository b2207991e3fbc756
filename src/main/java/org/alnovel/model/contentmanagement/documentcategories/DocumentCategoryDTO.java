package org.alnovel.model.contentmanagement.documentcategories;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * The data of a document category
 */
public class DocumentCategoryDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 367872209004761933L;
}
