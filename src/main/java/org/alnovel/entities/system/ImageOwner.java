package org.alnovel.entities.system;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.alnovel.entities.BaseEntity;
import org.alnovel.utils.CollectionHelper;

/**
 * Interface for entities that have images associated to them of type 'I'
 */
public interface ImageOwner<O extends BaseEntity, I extends OwnedImage<O>> {
    /**
    * Returns only one image
    * @see #getImages()
    */
    I getImage();

    /**
     * Returns an empty list when there is no image, otherwise a fixed-size list of one that cannot
     * be added to or removed from.
     */
    default List<I> getImages() {
        I image = this.getImage();
        return image == null ? Collections.emptyList() : Arrays.asList(image);
    }

    /**
     * Sets only one image
     * @see #setImages(List)
     */
    void setImage(I image);

    /**
     * Defines the images, keeping only the first one.
     */
    default void setImages(List<I> images) {
        setImage(CollectionHelper.first(images));
    }
}
