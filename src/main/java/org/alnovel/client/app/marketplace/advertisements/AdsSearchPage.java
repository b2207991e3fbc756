package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.utils.Submodule;

/**
 * Searches the advertisements and web shop products the logged user or guest may view. The optional "adType" and
 * "sellerId" parameters narrow the search to one type and one seller.
 */
public class AdsSearchPage extends SearchPage<BasicAdQuery, BasicAdVO> {

    private AdRpcService adService = AdRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.ADVERTISEMENTS;
    }

    @Override
    protected final void initializeComponents() {
        final AdType adType = parameters.getEnum("adType", AdType.class);
        final Long sellerId = parameters.getLong("sellerId");
        adService.getAdSearchData(adType, false, (AdSearchData data) -> {
            final BasicAdQuery query = data.getQuery();
            if (adType != null) {
                query.setType(adType);
            }
            if (sellerId != null) {
                query.setOwner(new UserVO(sellerId));
            }
            initFilters(new AdsSearchFilters(data));

            // The global search results show the add to cart button on the web shop products
            initResults(BasicAdsResults.forType(query.getType(), null, true, data.isHidePrice()));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_SEARCH));
    }

    @Override
    protected void onSearch(BasicAdQuery query, RpcCallback<Iterable<BasicAdVO>> callback) {
        adService.search(query, asPageCallback(callback));
    }
}
