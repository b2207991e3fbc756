package org.alnovel.model.contentmanagement.imagecategories;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a category of system images
 */
public class SystemImageCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 12966522047580712L;

    public SystemImageCategoryVO() {
    }

    public SystemImageCategoryVO(final Long id) {
        setId(id);
    }
}
