/*
 * Extends the category view with its parent, image and child categories, so a tree of categories
 * can be built from nested instances. The children list holds this same detailed type, letting
 * each child carry its own children in turn. The parent is kept as the plain view type.
 */
package org.alnovel.model.marketplace.categories;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.images.ImageVO;

/**
 * An advertisement category with its parent, image and children
 */
public class AdCategoryDetailedVO extends AdCategoryVO {

    private static final long serialVersionUID = -536414697425550996L;

    public static final BasicProperty<AdCategoryVO, AdCategoryDetailedVO> PARENT = new BasicProperty<>(AdCategoryDetailedVO.class, "parent", AdCategoryVO.class, AdCategoryDetailedVO::getParent, AdCategoryDetailedVO::setParent);
    public static final BasicProperty<ImageVO, AdCategoryDetailedVO> IMAGE = new BasicProperty<>(AdCategoryDetailedVO.class, "image", ImageVO.class, AdCategoryDetailedVO::getImage, AdCategoryDetailedVO::setImage);
    /**
     * The element type is this class itself, which is what makes the nesting recursive.
     */
    public static final ListProperty<AdCategoryDetailedVO, AdCategoryDetailedVO> CHILDREN = new ListProperty<>(AdCategoryDetailedVO.class, "children", AdCategoryDetailedVO.class, AdCategoryDetailedVO::getChildren, AdCategoryDetailedVO::setChildren);

    private AdCategoryVO parent;
    private ImageVO image;
    private List<AdCategoryDetailedVO> children;

    /**
     * The no-argument constructor leaves the fields declared here null; the id constructor below
     * only calls the inherited setId.
     */
    public AdCategoryDetailedVO() {
    }

    public AdCategoryDetailedVO(final Long id) {
        setId(id);
    }

    public List<AdCategoryDetailedVO> getChildren() {
        return children;
    }

    public ImageVO getImage() {
        return image;
    }

    public AdCategoryVO getParent() {
        return parent;
    }

    public void setChildren(final List<AdCategoryDetailedVO> children) {
        this.children = children;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public void setParent(final AdCategoryVO parent) {
        this.parent = parent;
    }
}
