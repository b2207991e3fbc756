package org.alnovel.security.system;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.services.Service;

/**
 * Base security for services of custom images, kept in categories of type C, identified by the value object CVO
 */
public abstract class BaseCustomImageServiceSecurity<I extends OwnedImage<C>, C extends BaseEntity, CVO> extends BaseServiceSecurity {

    protected final Class<I> imageType;
    protected final Class<C> categoryType;

    public BaseCustomImageServiceSecurity(final Class<I> imageType, final Class<C> categoryType) {
        this.imageType = imageType;
        this.categoryType = categoryType;
    }

    /**
     * Returns the implementation that the checked calls are delegated to
     */
    public abstract Service getImplementation();

    /**
     * Throws {@link PermissionDeniedException} unless the session may list the images of the given category
     */
    protected void checkListImagesOf(final C category) {
        if (category == null || !canListImagesOf(category)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session may manage the images of the given category
     */
    protected void checkManageImagesOf(final C category) {
        if (category == null || !canManageImagesOf(category)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Returns whether the session may list the images of the given (not null) category
     */
    protected abstract boolean canListImagesOf(C category);

    /**
     * Returns whether the session may manage the images of the given (not null) category
     */
    protected abstract boolean canManageImagesOf(C category);

    /**
     * Returns the category of the given value object
     */
    protected C toCategory(final CVO categoryVO) {
        return conversionHandler.convert(categoryType, categoryVO);
    }
}
