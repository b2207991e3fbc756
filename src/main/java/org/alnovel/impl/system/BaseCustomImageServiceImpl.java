package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.server.utils.FieldHelper;

/**
 * Base implementation for services of custom images, which are kept in categories of type C, identified by the value object CVO
 */
public abstract class BaseCustomImageServiceImpl<I extends OwnedImage<C>, C extends BaseEntity, Q extends EntityPath<I>, CVO> extends BaseCategorizedImageServiceImpl<I, C, Q, CVO> {

    public BaseCustomImageServiceImpl(final ImageNature nature, final Class<I> imageType, final Class<C> categoryType, final Q $, final EntityPathBase<C> categoryPath) {
        super(nature, imageType, categoryType, $, categoryPath);
    }

    /**
     * Custom images are listed by name
     */
    @Override
    protected void customizeListByCategoryQuery(final DBQuery<?> query, final C category) {
        final StringPath namePath = FieldHelper.get($, "name");
        query.orderBy(namePath.asc());
    }
}
