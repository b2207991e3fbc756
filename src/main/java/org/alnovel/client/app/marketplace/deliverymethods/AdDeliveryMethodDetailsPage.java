/*
 * Details page for one web shop delivery method. Loading and saving go through the delivery method
 * RPC service returned by getService, and the loaded data is shown in an AdDeliveryMethodForm. For
 * a new method, the data request carries a user locator built from the "userId" page parameter.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdDeliveryMethodRpcService;
import org.alnovel.utils.Submodule;

/**
 * A delivery method of a web shop, or a new one for the web shop of the "userId" parameter or of
 * the logged user
 */
public class AdDeliveryMethodDetailsPage extends DetailsPage<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> {

    /**
     * The same service instance serves every CRUD call this page makes through getService.
     */
    private AdDeliveryMethodRpcService deliveryMethodService = AdDeliveryMethodRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS;
    }

    @Override
    protected UserLocatorVO getDataParamsForNew() {
        // The "userId" parameter is passed as read, so when it is absent the locator is built from
        // null.
        return UsersHelper.getLocator(getParameters().getLong("userId"));
    }

    @Override
    protected CRUDRpcService<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> getService() {
        return deliveryMethodService;
    }

    @Override
    protected void initialize() {
        initForm(new AdDeliveryMethodForm(data));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_DELIVERY_METHODS));
    }
}
