package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdInterest;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.springframework.stereotype.Component;

/**
 * Converts ad interests to their value objects, whose keywords are one text: the interest's keywords separated by spaces, as they are
 * typed in its form
 */
@Component
public class AdInterestVOConverter extends EntityVOConverter<AdInterestVO> {

    public AdInterestVOConverter() {
        super(AdInterestVO.class);
    }

    @Override
    protected void fill(final Object source, final AdInterestVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        if (source instanceof AdInterest) {
            vo.setKeywords(String.join(" ", ((AdInterest) source).getKeywords()));
        }
    }
}
