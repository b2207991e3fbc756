package org.alnovel.model.contentmanagement.imagecategories;

import org.alnovel.model.EntityData;

/**
 * The data to edit a system image category
 */
public class SystemImageCategoryData extends EntityData<SystemImageCategoryDTO> {

    private static final long serialVersionUID = 257218922710671993L;
}
