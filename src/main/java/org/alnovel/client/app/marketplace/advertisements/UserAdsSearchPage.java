package org.alnovel.client.app.marketplace.advertisements;

import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.utils.Submodule;

/**
 * Lists one user's ads or web shop products. The page anchor decides which user and which ad type.
 */
public class UserAdsSearchPage extends SearchPage<BasicAdQuery, BasicAdVO> {

    private AdRpcService adService = AdRpcService.get();
    private UserAdsSearchFilters filters;

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.ADVERTISEMENTS;
    }

    @Override
    protected final void initializeComponents() {
        final UserVO owner = getOwner();
        final AdType adType = getType();
        // Filters and results are only built once the search data arrives, so the page has neither
        // until this callback runs.
        adService.getUserAdsSearchData(UsersHelper.getLocator(owner.getId()), adType, (UserAdsSearchData data) -> {
            filters = new UserAdsSearchFilters(data, adType);
            initFilters(filters);

            // Build the result panel
            Consumer<BasicAdVO> removeListener = (ad) -> adService.remove(ad.getId(), res -> UserAdsSearchPage.this.reset());

            // Web shop listings use the web shop results, and a selected ad opens its view page.
            // globalSearch is false here, so no add-to-cart column is ever created on this page.
            BasicAdsResults results = BasicAdsResults.forType(adType, data.isRequiresAuthorization(), false, data.isHidePrice());
            // The remove column is created in the results constructor, so the listener can be
            // attached afterwards.
            results.setRemoveListener(removeListener);
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        this.setHeading(resolveHeading());
    }

    @Override
    protected void onSearch(BasicAdQuery query, RpcCallback<Iterable<BasicAdVO>> callback) {
        adService.search(query, asPageCallback(callback));
    }

    /**
     * Returns the owner for the current page
     */
    private UserVO getOwner() {
        // Check if we are in search user ads/web shop or in my ads/web shop
        final PageAnchor<?> modulePage = getPageAnchor();
        Long userId;
        // Only the USER_ADS and USER_WEB_SHOP anchors carry a userId parameter. All other anchors
        // list the logged user's own ads.
        if (modulePage == AdvertisementsPageAnchor.USER_ADS || modulePage == AdvertisementsPageAnchor.USER_WEB_SHOP) {
            userId = parameters.getRequiredLong("userId");
        } else {
            userId = LoggedUser.getUserId();
        }
        return new UserVO(userId);
    }

    /**
     * Returns the type of ad being searched on the current page based on its special module page anchor
     */
    private AdType getType() {
        // Check if we are in search my advertisements or search user advertisements
        final PageAnchor<?> modulePage = getPageAnchor();

        // Any anchor other than MY_ADS or USER_ADS is treated as a web shop listing.
        return (modulePage == AdvertisementsPageAnchor.MY_ADS) || (getPageAnchor() == AdvertisementsPageAnchor.USER_ADS) ?
                AdType.ADVERTISEMENT : AdType.WEB_SHOP;
    }

    private String resolveHeading() {
        AdvertisementsPageAnchor pageAnchor = (AdvertisementsPageAnchor) getPageAnchor();
        switch (pageAnchor) {
            case MY_ADS:
                return message(MarketplaceKeys.Advertisements.HEADING_MY_ADS);
            case USER_ADS:
                return message(MarketplaceKeys.Advertisements.HEADING_USER_ADS);
            case MY_WEB_SHOP:
                return message(MarketplaceKeys.Advertisements.HEADING_MY_WEB_SHOP);
            case USER_WEB_SHOP:
                return message(MarketplaceKeys.Advertisements.HEADING_USER_WEB_SHOP);
            default:
                // Only the four listing anchors have a heading, so any other anchor is rejected.
                throw new IllegalStateException();
        }
    }
}
