/*
 * Holds the details of a system custom image as a named entity with one added field, its category,
 * read and written through the CATEGORY descriptor or the accessors.
 */
package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * The details of a system custom image
 */
public class SystemCustomImageDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<SystemImageCategoryVO, SystemCustomImageDTO> CATEGORY = new BasicProperty<>(SystemCustomImageDTO.class, "category", SystemImageCategoryVO.class, SystemCustomImageDTO::getCategory, SystemCustomImageDTO::setCategory);

    /**
     * Stored as given; null when no category is set.
     */
    private SystemImageCategoryVO category;

    public SystemImageCategoryVO getCategory() {
        return category;
    }

    public void setCategory(final SystemImageCategoryVO category) {
        this.category = category;
    }
}
