package org.alnovel.rpc.marketplace;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.UserAdInterestsListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.marketplace.AdInterestService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AdInterestRpcService extends CRUDRpcService<AdInterestDTO, AdInterestData, UserLocatorVO> {

    static AdInterestRpcService get() {
        return GWT.create(AdInterestRpcService.class);
    }

    void getListData(UserLocatorVO locator, RpcCallback<UserAdInterestsListData> callback);
}
