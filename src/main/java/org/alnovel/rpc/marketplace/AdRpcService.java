/*
 * Declares asynchronous client calls on advertisements: the generic CRUDRpcService calls plus
 * approval, rejection, drafts, visibility, preview and search. The generated proxy extends
 * RpcProxy with the path "marketplace/AdRpcService" and writes each call's arguments, apart from
 * its final callback, as a JSON array.
 */
package org.alnovel.rpc.marketplace;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.marketplace.AdService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AdRpcService extends CRUDRpcService<BasicAdDTO, AdDetailsData, AdDataParams> {

    /**
     * Deferred binding yields a new proxy instance per call.
     */
    static AdRpcService get() {
        return GWT.create(AdRpcService.class);
    }

    void approve(BasicAdVO ad, RpcCallback<Void> callback);

    /**
     * AdType is written as an enum value and the primitive boolean as a plain value, after it.
     */
    void getAdSearchData(AdType type, boolean overBrokeredUsers, RpcCallback<AdSearchData> callback);

    void getUserAdsSearchData(UserLocatorVO locator, AdType type, RpcCallback<UserAdsSearchData> callback);

    void getViewData(BasicAdVO ad, RpcCallback<AdViewData> callback);

    void loadVO(BasicAdVO ad, RpcCallback<BasicAdVO> callback);

    /**
     * The Boolean result is a scalar, read with readBoolean.
     */
    void prepareForPreview(Long id, RpcCallback<Boolean> callback);

    /**
     * reject and setAsDraft share the same parameter types, so only the method name sent
     * distinguishes them.
     */
    void reject(BasicAdVO ad, String comments, RpcCallback<Void> callback);

    void search(BasicAdQuery params, RpcCallback<Page<BasicAdVO>> callback);

    void setAsDraft(BasicAdVO ad, String comments, RpcCallback<Void> callback);

    /**
     * The primitive boolean is the second element of the array, after the ad bean.
     */
    void setHidden(BasicAdVO ad, boolean hidden, RpcCallback<Void> callback);

    void submitForAuthorization(BasicAdVO ad, RpcCallback<Void> callback);
}
