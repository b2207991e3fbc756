/*
 * Groups one system image category with its images and an editable flag, each reachable through a
 * property descriptor. Instances are the elements of the categories list in
 * FullSystemImagesListData.
 */
package org.alnovel.model.system.images;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * The images of a system image category
 */
public class FullSystemImageCategoryListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<SystemImageCategoryVO, FullSystemImageCategoryListData> CATEGORY = new BasicProperty<>(FullSystemImageCategoryListData.class, "category", SystemImageCategoryVO.class, FullSystemImageCategoryListData::getCategory, FullSystemImageCategoryListData::setCategory);
    /**
     * Declared with Boolean.class, and wired to isEditable rather than to a get-prefixed getter.
     */
    public static final BasicProperty<Boolean, FullSystemImageCategoryListData> EDITABLE = new BasicProperty<>(FullSystemImageCategoryListData.class, "editable", Boolean.class, FullSystemImageCategoryListData::isEditable, FullSystemImageCategoryListData::setEditable);
    public static final ListProperty<ImageVO, FullSystemImageCategoryListData> IMAGES = new ListProperty<>(FullSystemImageCategoryListData.class, "images", ImageVO.class, FullSystemImageCategoryListData::getImages, FullSystemImageCategoryListData::setImages);

    private SystemImageCategoryVO category;
    /**
     * A primitive, so it starts false and cannot be null, unlike the boxed Boolean its descriptor
     * names.
     */
    private boolean editable;
    /**
     * Stored and returned by reference; null and an empty list are both possible and distinct.
     */
    private List<ImageVO> images;

    /**
     * Returns the category given to setCategory, or null if none was set.
     */
    public SystemImageCategoryVO getCategory() {
        return category;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setCategory(final SystemImageCategoryVO category) {
        this.category = category;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setImages(final List<ImageVO> images) {
        this.images = images;
    }
}
