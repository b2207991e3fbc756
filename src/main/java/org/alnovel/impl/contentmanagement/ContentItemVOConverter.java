/*
 * Converts entities into ContentItemVO, copying the internal name only from entities that
 * implement IInternalNamedEntity.
 */
package org.alnovel.impl.contentmanagement;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVO;
import org.springframework.stereotype.Component;

@Component
public class ContentItemVOConverter extends EntityVOConverter<ContentItemVO> {

    public ContentItemVOConverter() {
        super(ContentItemVO.class);
    }

    @Override
    protected void fill(Object source, ContentItemVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        // The internal name is left out of the generic property copy, so it is set only by the
        // explicit step below.
        excludingProperties = ArrayUtils.add(excludingProperties, ContentItemVO.INTERNAL_NAME);
        super.fill(source, vo, excludingProperties, context);
        // Fill with the internal name
        if (source instanceof IInternalNamedEntity) {
            vo.setInternalName(((IInternalNamedEntity) source).getInternalName());
        }
    }

}
