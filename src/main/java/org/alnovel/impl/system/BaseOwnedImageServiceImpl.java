package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.entities.system.TempImage;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation for services that persists images owned by an {@link ImageOwner}
 */
public abstract class BaseOwnedImageServiceImpl<O extends BaseEntity & ImageOwner<O, I>, I extends OwnedImage<O>, A extends EntityPath<I>, NP extends IEntity>
        extends BaseCategorizedImageServiceImpl<I, O, A, NP> implements BaseOwnedImageServiceLocal<O, I, NP> {

    @Autowired
    protected BeanHandler beanHandler;
    @Autowired
    protected TempImageServiceLocal tempImageService;
    @Autowired
    private LockHandler lockHandler;

    public BaseOwnedImageServiceImpl(ImageNature nature, Class<O> ownerType, Class<I> imageType, A $, EntityPathBase<O> ownerPath) {
        super(nature, imageType, ownerType, $, ownerPath);
    }

    @Override
    public Long importTempImage(O owner, TempImage tempImage) {
        // Delegates to the batch import with a one-element list, so the same limit checks apply;
        // the result is the id of that single new image.
        return CollectionHelper.first(importTempImages(owner, Arrays.asList(tempImage)));
    }

    @Override
    public List<Long> importTempImages(O owner, List<TempImage> tempImages) {
        // A null or empty list imports nothing and returns an empty list, before any limit check
        // or removal of existing images.
        if (CollectionHelper.isEmpty(tempImages)) {
            return Collections.emptyList();
        }

        final int max = resolveMaxImages(owner);
        // A limit of one means replacing: exactly one temp image is required and the existing
        // images are removed first, so the owner never holds two.
        if (max == 1) {
            // We can handle this limit. Check the number of images.
            if (tempImages.size() != 1) {
                // Only one image can be imported
                throw new MaxItemsException(max);
            }
            // Remove all previous images
            removeAll(owner);
        } else {
            // We can handle the limit for the new images, but we must not exceed the limit either
            final List<I> oldImages = listByCategory(owner);
            // Otherwise stored plus new images must fit the limit; e.g. max 5 with 3 stored allows
            // at most 2 new images.
            if (oldImages.size() + tempImages.size() > max) {
                // Max items would be exceeded
                throw new MaxItemsException(max);
            }
        }

        // Process each image
        int order = newOrder(owner);
        List<I> newImages = new ArrayList<I>(tempImages.size());
        for (TempImage temp : tempImages) {
            final I image = conversionHandler.convert(imageType, temp);
            image.setCategory(owner);
            // Orders are consecutive, starting after the highest existing order; e.g. stored
            // orders 1 and 2 give the new images 3 and 4.
            image.setOrder(order++);

            // Move the image to the permanent storage
            tempImageService.move(temp, image);

            // Add it to internal list
            physicallyAddImage(owner, image);

            // Include the image in the result
            newImages.add(image);
        }

        // Flush, so the images ids are generated and afterwards we can get its ids
        flush();

        // Ids are only read after the flush, because they are generated when the images are
        // flushed.
        return SimpleEntity.getIds(newImages);
    }

    @Override
    public I newImage(NP ownerVO) {
        final I image = super.newImage(ownerVO);
        // Place the new image at the end
        image.setOrder(count(image.getCategory()));
        return image;
    }

    @Override
    public int removeAll(O owner) {
        List<I> images = owner.getImages();

        // Set the first image to null on the owner
        setFirstImage(null, owner, () -> true);
        flush();

        // Remove the image data
        final Set<Long> ids = SimpleEntity.getUniqueIds(images);
        // Duplicate ids are removed once each, and the returned count is the number of distinct
        // ids.
        ids.forEach(storedFileHandler::remove);
        return ids.size();
    }

    /**
     * Saves the order of the images in the given owner
     */
    @Override
    public final void saveOrder(NP ownerVO, List<Long> imageIds) throws FrameworkException {
        final O owner = toCategory(ownerVO);
        final List<I> oldImages = listByCategory(owner);

        // Save the images individually, checking for the owner
        for (int i = 0; i < imageIds.size(); i++) {
            I image = find(imageIds.get(i));
            // Every id must belong to this owner; an image of another owner aborts the whole
            // reorder.
            if (!owner.equals(image.getCategory())) {
                // Prevent image owner from being changed!
                throw new IllegalActionException();
            }
            // The position in the given list becomes the order, from 0 to size - 1.
            image.setOrder(i);
        }

        // Update all images field with the new valid order, accounting for possibly any image, not present in the new order,
        // is placed at the end
        List<I> images = imageIds.stream().map(this::find).collect(Collectors.toList());
        // Stored images missing from the given ids keep their relative order and go at the end;
        // e.g. 3 ids with 5 stored images give the other two orders 3 and 4.
        int nextOrder = imageIds.size();
        for (I old : oldImages) {
            if (!images.contains(old)) {
                old.setOrder(nextOrder++);
                images.add(old);
            }
        }
        owner.setImages(images);

        // Make sure the first image is the expected one
        I first = CollectionHelper.first(images);
        setFirstImage(first, owner, () -> true);

        onOrderChanged(owner);
    }

    /**
     * Customizes the query to sort the images by order
     */
    @Override
    protected void customizeListByCategoryQuery(DBQuery<?> query, O category) {
        // Ascending order makes the first listed image the one with the lowest order, matching how
        // the first image is chosen.
        final NumberPath<Integer> orderPath = (NumberPath<Integer>) FieldHelper.get($, "order");
        query.orderBy(orderPath.asc());
    }

    /**
     * Convenience method that physically adds the image to the given owner.
     */
    protected void doAddImage(O owner, I image) {
        final int maxImages = resolveMaxImages(owner);
        // With a limit of one, the existing image is removed before validation, so a replacement
        // does not exceed the limit.
        if (maxImages == 1) {
            // Remove existing first
            CollectionHelper.orEmpty(owner.getImages()).stream()
                    .map(i -> i.getId())
                    .forEach(this::remove);
        }
        // Now we can validate
        validateMaxImages(owner);
        image.setCategory(owner);
        image.setKey(imageHandler.newKey());
        image.setOrder(newOrder(owner));
        physicallyAddImage(owner, image);
    }

    /**
     * Override as owned images always belongs to a valid category
     */
    @Override
    protected boolean isCategoryActive(O owner) {
        return true;
    }

    /**
     * Returns true if the given temp image is valid
     */
    protected abstract boolean isTempValid(O owner, TempImage tempImage);

    /**
     * Returns the order to use for a new image of the given owner. Here it puts the image in the end
     */
    protected int newOrder(O owner) {
        // Put in the end
        return CollectionHelper.orEmpty(owner.getImages()).stream()
                .mapToInt(I::getOrder)
                .max().orElse(0) + 1;
    }

    /**
     * Physically removes the image from the owner and sets the first image again
     */
    @Override
    protected void onAfterRemove(I image) {
        // After removal, the first image is reset to the new head of the list.
        O owner = image.getCategory();

        // Physically remove the image
        owner.getImages().remove(image);

        // Set the first image again
        I first = CollectionHelper.first(owner.getImages());
        setFirstImage(first, owner, () -> true);
    }

    /**
     * Physically adds the saved image to the owner
     */
    @Override
    protected void onAfterSave(I image) {
        O owner = image.getCategory();

        // Physically add the image to the owner
        physicallyAddImage(owner, image);
    }

    /**
     * Unset image as first, since this would be another image
     */
    @Override
    protected void onBeforeRemove(I image) {
        final O owner = image.getCategory();
        // The first image is only cleared when the removed image is the owner's current first
        // image.
        setFirstImage(null, owner, () -> image.equals(owner.getImage()));
    }

    /**
     * Executed when the order of the images has changed
     */
    protected void onOrderChanged(O owner) {
    }

    /**
     * Override to physically add the image to the owner. The order to use is already set
     */
    protected void physicallyAddImage(O owner, I image) {
        List<I> images = owner.getImages();
        // The image list is created lazily, and an image already in it is not added twice.
        if (images == null) {
            images = new ArrayList<I>();
            owner.setImages(images);
        }
        if (!images.contains(image)) {
            images.add(image);
        }
        // Maybe set the first image
        setFirstImage(image, owner, () -> owner.getImage() == null);
    }

    /**
     * Set the first image of the given owner. The actual implementation might allow no image set or set only one
     */
    protected void setFirstImage(I image, O owner, Supplier<Boolean> mustSetGuard) {
        // Double-checked: the guard is tested, then the owner is locked per owner id and nature
        // (e.g. "42_" followed by the nature), refreshed from the database and tested again, since
        // another thread may have set the image in between.
        final boolean mustSetImage = mustSetGuard.get();
        if (mustSetImage) {
            lockHandler.lock(LockType.IMAGE_OWNER, owner.getId().toString() + "_" + nature);
            owner = entityManagerHandler.refresh(owner);
            if (mustSetGuard.get()) {
                // Maybe the image was set in another thread
                owner.setImage(image);
            }
        }
    }
}
