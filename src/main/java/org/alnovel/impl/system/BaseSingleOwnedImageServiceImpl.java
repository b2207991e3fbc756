/*
 * Specializes the owned-image service for owners that hold at most one image, kept in the owner's
 * single image reference instead of an image list. The inherited import, save and remove flows
 * still run, but the overrides below reroute their hooks: the limit is fixed at 1, the order is
 * always 0, adding or choosing a first image just assigns the owner's image, and removing
 * everything clears that reference.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;

import java.util.function.Supplier;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Base implementation for services that persists a single image owned by the other entity
 */
public abstract class BaseSingleOwnedImageServiceImpl<O extends BaseEntity & ImageOwner<O, I>, I extends OwnedImage<O>, A extends EntityPath<I>, NP extends IEntity>
        extends BaseOwnedImageServiceImpl<O, I, A, NP> {

    public BaseSingleOwnedImageServiceImpl(ImageNature nature, Class<O> ownerType, Class<I> imageType, A $, EntityPathBase<O> ownerPath) {
        super(nature, ownerType, imageType, $, ownerPath);
    }

    @Override
    public int removeAll(O owner) {
        // Get the image and unset it
        final I image = owner.getImage();
        // Only the single reference is cleared, without locking or refreshing the owner as the
        // list-based version does through its first-image handling.
        owner.setImage(null);

        // Maybe remove the stored file
        if (image != null) {
            storedFileHandler.remove(image.getId());
        }
        // The count is 1 when an image was set and 0 when the owner had none.
        return image == null ? 0 : 1;
    }

    @Override
    public ImageVO save(NP ownerVO, String name, SerializableInputStream content, String contentType) throws FrameworkException {
        // Remove the previous, if any
        O owner = toCategory(ownerVO);
        // The previous image must be removed here, because validateMaxImages does nothing in this
        // class and would not stop a second image.
        removeAll(owner);

        // Call super
        return super.save(ownerVO, name, content, contentType);
    }

    @Override
    protected int newOrder(O owner) {
        return 0;
    }

    @Override
    protected void physicallyAddImage(final O owner, final I image) {
        owner.setImage(image);
    }

    @Override
    protected final int resolveMaxImages(O owner) {
        // Being final, the limit cannot be raised by subclasses; with 1, the inherited import
        // rejects more than one temp image and removes the existing image first.
        return 1;
    }

    @Override
    protected void setFirstImage(I image, O owner, Supplier<Boolean> mustSetGuard) {
        // The guard is ignored and no lock is taken, so the image, or null on removal, is always
        // assigned.
        owner.setImage(image);
    }

    @Override
    protected void validateMaxImages(O owner) throws MaxItemsException {
    }
}
