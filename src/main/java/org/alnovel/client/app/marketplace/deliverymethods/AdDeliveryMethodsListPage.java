/*
 * Lists a web shop's delivery methods. It builds the results table once and fetches rows on every
 * search from the list data of the shop located through the "userId" parameter. Selecting a row
 * navigates to the DETAILS anchor with that method's id. When the logged user holds the matching
 * manage permission, it also adds a New button and row removal, which uses the same RPC service
 * and the inherited afterRemoveCallback.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.rpc.marketplace.AdDeliveryMethodRpcService;
import org.alnovel.utils.Submodule;

/**
 * The delivery methods of a web shop: the logged user's, or those of the user of the "userId"
 * parameter. Who manages them makes new ones and removes them; a row opens the method.
 */
public class AdDeliveryMethodsListPage extends ListPage<AdDeliveryMethodVO> {

    private AdDeliveryMethodRpcService deliveryMethodService = AdDeliveryMethodRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS;
    }

    @Override
    protected void initializeComponents() {
        final Long userId = getParameters().getLong("userId");
        final AdDeliveryMethodsResults results = new AdDeliveryMethodsResults();
        results.setRecordSelectedListener(new NavigateOnRecordSelected<AdDeliveryMethodVO>() {
            @Override
            protected String resolveHistoryToken(final AdDeliveryMethodVO record) {
                return Pages.token(DeliveryMethodsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        // The permission depends on whose shop is shown. With no userId, MY_WEB_SHOP_MANAGE is
        // checked, and with a userId, USER_WEB_SHOP_SETTINGS_MANAGE is checked. Without it the
        // table stays read-only, with no New button and no removal.
        if (LoggedUser.hasPermission(userId == null ? Permission.MY_WEB_SHOP_MANAGE : Permission.USER_WEB_SHOP_SETTINGS_MANAGE)) {
            final ActionButton newMethod = new ActionButton(message(GeneralKeys.Ui.NEW));
            // Passes userId, which may be null for the user's own shop, so the details page's
            // getDataParamsForNew builds the locator from the same value.
            newMethod.addClickHandler(event -> Navigation.push(DeliveryMethodsPageAnchor.DETAILS, "userId", userId));
            addAction(newMethod, ActionPanel.Position.LEFT);
            results.initializeRemove(deliveryMethodService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_DELIVERY_METHODS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AdDeliveryMethodVO>> callback) {
        // The "userId" parameter is read again on each search instead of being kept from
        // initializeComponents. Only the delivery methods list of the returned data reaches the
        // table.
        deliveryMethodService.getListData(UsersHelper.getLocator(getParameters().getLong("userId")),
                data -> callback.onSuccess(data.getAdDeliveryMethods()));
    }
}
