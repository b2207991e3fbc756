package org.alnovel.rpc.marketplace;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.UserAdDeliveryMethodsListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.marketplace.AdDeliveryMethodService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AdDeliveryMethodRpcService extends CRUDRpcService<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> {

    static AdDeliveryMethodRpcService get() {
        return GWT.create(AdDeliveryMethodRpcService.class);
    }

    void getListData(UserLocatorVO locator, RpcCallback<UserAdDeliveryMethodsListData> callback);
}
