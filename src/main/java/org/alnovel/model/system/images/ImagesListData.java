/*
 * Reports an owner's images along with whether they can be managed or created and an optional
 * maximum count, each through a property descriptor. Nothing here compares the list size with
 * maxImages, or derives one flag from another.
 */
package org.alnovel.model.system.images;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The images of an owner, and whether they can be managed
 */
public class ImagesListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ImagesListData> CAN_MANAGE = new BasicProperty<>(ImagesListData.class, "canManage", Boolean.class, ImagesListData::isCanManage, ImagesListData::setCanManage);
    public static final ListProperty<ImageVO, ImagesListData> IMAGES = new ListProperty<>(ImagesListData.class, "images", ImageVO.class, ImagesListData::getImages, ImagesListData::setImages);
    public static final BasicProperty<Integer, ImagesListData> MAX_IMAGES = new BasicProperty<>(ImagesListData.class, "maxImages", Integer.class, ImagesListData::getMaxImages, ImagesListData::setMaxImages);
    public static final BasicProperty<Boolean, ImagesListData> CAN_CREATE = new BasicProperty<>(ImagesListData.class, "canCreate", Boolean.class, ImagesListData::isCanCreate, ImagesListData::setCanCreate);

    /**
     * Both flags are primitives defaulting to false, so an instance whose flags are never set
     * reports false for both.
     */
    private boolean canManage;
    private List<ImageVO> images;
    /**
     * Boxed, so it may be null, which is distinct from zero; with maxImages 3 and three images,
     * canCreate still holds whatever was set.
     */
    private Integer maxImages;
    private boolean canCreate;

    public List<ImageVO> getImages() {
        return images;
    }

    public Integer getMaxImages() {
        return maxImages;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public void setImages(final List<ImageVO> images) {
        this.images = images;
    }

    public void setMaxImages(final Integer maxImages) {
        this.maxImages = maxImages;
    }

    public boolean isCanCreate() {
        return canCreate;
    }

    public void setCanCreate(final boolean canCreate) {
        this.canCreate = canCreate;
    }
}
