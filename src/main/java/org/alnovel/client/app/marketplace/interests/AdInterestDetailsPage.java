/*
 * Details page for an ad interest, supplying its base page with the RPC service, the form and the
 * headings for new and existing records. For a new interest it builds a user locator from the
 * userId page parameter, falling back to the logged user. Translations are requested for the
 * interests, advertisements and users submodules together.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdInterestRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

/**
 * 
 * Details page of Advertisement interest
 * 
 */
public class AdInterestDetailsPage extends DetailsPage<AdInterestDTO, AdInterestData, UserLocatorVO> {
    /**
     * One service instance per page, returned by getService for the base page's CRUD calls.
     */
    private AdInterestRpcService adInterestService = AdInterestRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.INTERESTS, MarketplaceSubmodule.ADVERTISEMENTS, UsersSubmodule.USERS);
    }

    @Override
    protected UserLocatorVO getDataParamsForNew() {
        // The userId parameter lets the page create an interest for another user; without it the
        // logged user's id is used. The list page's New button passes this same parameter.
        Long userId = ObjectHelper.coalesce(getParameters().getLong("userId"), LoggedUser.getUserId());
        return UsersHelper.getLocator(userId);
    }

    @Override
    protected CRUDRpcService<AdInterestDTO, AdInterestData, UserLocatorVO> getService() {
        return adInterestService;
    }

    @Override
    protected void initialize() {
        // Built from the data already loaded by the base page.
        AdInterestForm form = new AdInterestForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(MarketplaceKeys.Interests.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(MarketplaceKeys.Interests.HEADING_NEW);
    }
}
