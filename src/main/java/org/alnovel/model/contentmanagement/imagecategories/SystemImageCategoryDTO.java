package org.alnovel.model.contentmanagement.imagecategories;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * The data of a category of system images
 */
public class SystemImageCategoryDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 213772813370499291L;
}
