/*
 * Adds a category to an image and inherits every ImageVO property. Only the implicit no-argument
 * constructor exists here, since the id and property constructors of ImageVO are not inherited;
 * statics such as CLASS_NAME still hold the name of ImageVO.
 */
package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * A system custom image, with its category
 */
public class SystemCustomImageVO extends ImageVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<SystemImageCategoryVO, SystemCustomImageVO> CATEGORY = new BasicProperty<>(SystemCustomImageVO.class, "category", SystemImageCategoryVO.class, SystemCustomImageVO::getCategory, SystemCustomImageVO::setCategory);

    private SystemImageCategoryVO category;

    public SystemImageCategoryVO getCategory() {
        return category;
    }

    public void setCategory(final SystemImageCategoryVO category) {
        this.category = category;
    }
}
