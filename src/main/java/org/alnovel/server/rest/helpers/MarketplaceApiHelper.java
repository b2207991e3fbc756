/*
 * Converts a basic advertisement value object into the REST Ad, creating it through ApiHelper and
 * setting its user from the ad's owner through UsersApiHelper.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.server.rest.model.Ad;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to the marketplace
 */
@Component
public class MarketplaceApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    public Ad toAd(final BasicAdVO vo) {
        final Ad ad = apiHelper.newEntity(Ad.class, vo);
        if (ad != null) {
            // The REST field is named user, but its source is the owner of the ad.
            ad.setUser(usersApiHelper.toUser(vo.getOwner()));
        }
        return ad;
    }
}
