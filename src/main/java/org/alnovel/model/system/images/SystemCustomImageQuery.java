/*
 * Extends the shared query parameters with a single category filter, exposed through its own
 * CATEGORY descriptor typed to this query class.
 */
package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * Parameters for searching system custom images
 */
public class SystemCustomImageQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<SystemImageCategoryVO, SystemCustomImageQuery> CATEGORY = new BasicProperty<>(SystemCustomImageQuery.class, "category", SystemImageCategoryVO.class, SystemCustomImageQuery::getCategory, SystemCustomImageQuery::setCategory);

    /**
     * Null until set; the same SystemImageCategoryVO type as the category lists in
     * SystemCustomImagesSearchData.
     */
    private SystemImageCategoryVO category;

    public SystemImageCategoryVO getCategory() {
        return category;
    }

    public void setCategory(final SystemImageCategoryVO category) {
        this.category = category;
    }
}
