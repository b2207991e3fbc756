package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.entities.system.TempImage;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImagesListData;

/**
 * Local interface of the services of images owned by an entity of type O
 */
public interface BaseOwnedImageServiceLocal<O extends BaseEntity, I extends OwnedImage<O>, NP> extends BaseImageServiceLocal<I, NP> {

    /**
     * Returns the images of the owner identified by the given parameters, whether they can be managed and how many are allowed
     */
    ImagesListData getListData(NP owner) throws FrameworkException;

    /**
     * Moves a temporary image to the owner, returning the id of the new image
     */
    Long importTempImage(O owner, TempImage tempImage);

    List<Long> importTempImages(O owner, List<TempImage> tempImages);

    /**
     * Returns the images of the owner, in order
     */
    List<I> listByCategory(O owner);

    /**
     * Removes all images of the owner, returning how many were removed
     */
    int removeAll(O owner);

    void saveOrder(NP owner, List<Long> imageIds) throws FrameworkException;
}
