package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.List;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.ImagesListData;
import org.alnovel.server.utils.ClassHelper;

/**
 * Base implementation for services of images which belong to a category entity of type C, such as an owner, and are created with
 * the parameters NP, which identify the category
 */
public abstract class BaseCategorizedImageServiceImpl<I extends OwnedImage<C>, C extends BaseEntity, A extends EntityPath<I>, NP> extends BaseImageServiceImpl<I, A, NP> {

    protected final Class<C> categoryType;
    protected final EntityPathBase<C> categoryPath;

    public BaseCategorizedImageServiceImpl(final ImageNature nature, final Class<I> imageType, final Class<C> categoryType, final A $, final EntityPathBase<C> categoryPath) {
        super(nature, imageType, $);
        this.categoryType = categoryType;
        this.categoryPath = categoryPath;
    }

    /**
     * Returns the number of images in the given category
     */
    public int count(final C category) {
        return from($).where(categoryPath.eq(category)).count();
    }

    /**
     * Returns the images of the category identified by the given parameters, whether they can be managed and how many are allowed
     */
    public ImagesListData getListData(final NP params) throws FrameworkException {
        final C category = toCategory(params);
        final ImagesListData data = new ImagesListData();
        data.setImages(conversionHandler.convertList(ImageVO.class, listByCategory(category)));
        final int max = resolveMaxImages(category);
        data.setMaxImages(max);
        data.setCanManage(isCategoryActive(category) && (!(category instanceof BasicUser) || canManage((BasicUser) category)));
        data.setCanCreate(data.isCanManage() && (max < 0 || data.getImages().size() < max));
        return data;
    }

    /**
     * Returns the images of the category identified by the given parameters
     */
    public List<ImageVO> list(final NP params) throws FrameworkException {
        return conversionHandler.convertList(ImageVO.class, listByCategory(toCategory(params)));
    }

    /**
     * Returns the images of the given category, none when the category is not active
     */
    public List<I> listByCategory(final C category) {
        if (category == null || !isCategoryActive(category)) {
            return new ArrayList<>();
        }
        final DBQuery<?> query = from($).where(categoryPath.eq(category));
        customizeListByCategoryQuery(query, category);
        return query.list($);
    }

    @Override
    public I newImage(final NP params) {
        final I image = ClassHelper.instantiate(imageType);
        image.setCategory(toCategory(params));
        return image;
    }

    /**
     * Customizes the query which lists the images of a category. Does nothing by default
     */
    protected void customizeListByCategoryQuery(final DBQuery<?> query, final C category) {
    }

    /**
     * Returns whether images can be handled in the given category
     */
    protected abstract boolean isCategoryActive(C category);

    /**
     * Returns the maximum number of images in the given category, or a negative number when there is no limit
     */
    protected abstract int resolveMaxImages(C category);

    /**
     * Returns the category identified by the given parameters
     */
    protected C toCategory(final NP params) {
        final C category = conversionHandler.convert(categoryType, params);
        if (category == null) {
            throw new EntityNotFoundException();
        }
        return category;
    }

    @Override
    protected void validateMaxImages(final NP params) throws MaxItemsException {
        validateMaxImages(toCategory(params));
    }

    /**
     * Throws {@link MaxItemsException} when the category has no room for another image
     */
    protected void validateMaxImages(final C category) throws MaxItemsException {
        if (!isUseImageLimits()) {
            return;
        }
        final int max = resolveMaxImages(category);
        if (max >= 0 && count(category) >= max) {
            throw new MaxItemsException(max);
        }
    }
}
