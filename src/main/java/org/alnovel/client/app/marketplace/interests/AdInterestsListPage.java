/*
 * List page showing a user's ad interests. The results table is always shown, but the New button
 * and row removal are wired only when the logged user passes the permission check. The New button
 * pushes the details anchor carrying the same userId parameter this page received, so both pages
 * resolve the same user. onSearch resolves that user the same way the details page does, fetches
 * the list data and passes only the interests to the search callback.
 */
package org.alnovel.client.app.marketplace.interests;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.model.marketplace.interests.UserAdInterestsListData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdInterestRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

/**
 * 
 * List page of Advertisement interest
 * 
 */
public class AdInterestsListPage extends ListPage<AdInterestVO> {
    private AdInterestRpcService adInterestService = AdInterestRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.INTERESTS, MarketplaceSubmodule.ADVERTISEMENTS);
    }

    @Override
    protected void initializeComponents() {
        AdInterestsResults results = new AdInterestsResults();
        // Without this check passing, the table is shown with no New action and no remove set up.
        if (LoggedUser.hasPermission(Permission.MY_AD_INTERESTS_ENABLE, Permission.USER_AD_INTERESTS_MANAGE)) {
            ActionButton newInterest = new ActionButton(message(GeneralKeys.Ui.NEW));
            newInterest.addClickHandler(new ClickHandler() {

                @Override
                public void onClick(ClickEvent event) {
                    // The parameter may be null when the list is for the logged user; the details
                    // page then falls back to the logged user too.
                    Navigation.push(InterestsPageAnchor.DETAILS, "userId", getParameters().getLong("userId"));
                }

            });
            addAction(newInterest, ActionPanel.Position.LEFT);
            // The service is passed as a raw CRUDRpcService together with the afterRemoveCallback
            // inherited from the list page.
            results.initializeRemove((CRUDRpcService) adInterestService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.Interests.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AdInterestVO>> callback) {
        // With no userId parameter, the logged user's own interests are listed.
        Long userId = ObjectHelper.coalesce(getParameters().getLong("userId"), LoggedUser.getUserId());
        // Only onSuccess is overridden here; the returned list data is unwrapped to its interests
        // before reaching the caller's callback.
        adInterestService.getListData(UsersHelper.getLocator(userId), new RpcCallback<UserAdInterestsListData>() {

            @Override
            public void onSuccess(UserAdInterestsListData result) {
                callback.onSuccess(result.getAdInterests());
            }
        });
    }
}
