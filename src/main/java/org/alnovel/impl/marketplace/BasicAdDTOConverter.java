/*
 * Converts ads into BasicAdDTO while applying visibility rules. For guests, the configuration can
 * add the owner and the prices to the excluded properties before the default copy runs. After the
 * copy, BasicAd sources lose their authorization notes and addresses unless the ad service allows
 * viewing them. Their custom values are then handled against the fields listed for the owner.
 */
package org.alnovel.impl.marketplace;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BasicAdDTOConverter extends ObjectConverter<BasicAdDTO> {
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;

    public BasicAdDTOConverter() {
        super(BasicAdDTO.class);
    }

    @Override
    protected void fill(final Object source, final BasicAdDTO dto, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isGuest()) {
            if (sessionData.getConfiguration().isHideAdOwnerToGuests()) {
                // ArrayUtils.add returns a new array, so the reassignment is what makes the
                // exclusion take effect.
                excludingProperties = ArrayUtils.add(excludingProperties, BasicAdDTO.OWNER);
            }
            if (sessionData.getConfiguration().isHideAdPriceToGuests()) {
                excludingProperties = ArrayUtils.add(excludingProperties, BasicAdDTO.PRICE);
                excludingProperties = ArrayUtils.add(excludingProperties, BasicAdDTO.PROMOTIONAL_PRICE);
            }
        }
        super.fill(source, dto, excludingProperties, context);
        // Sources that are not BasicAd entities get only the default copy, with no note, address
        // or custom field filtering.
        if (source instanceof BasicAd) {
            BasicAd basicAd = (BasicAd) source;
            if (!adService.canViewAuthorizationNotes(basicAd)) {
                dto.setAuthorizationNotes(null);
            }
            User owner = basicAd.getOwner();
            // Custom values are passed with the custom fields the ad service lists as visible and
            // enabled for this owner.
            customFieldValueHandler.sortAndRemoveMissing(dto.getCustomValues(), adCustomFieldService.listVisibleFieldEnabledToOwner(owner));
            if (!adService.canViewAddresses(owner)) {
                dto.setAddresses(null);
            }
        }
    }

}
