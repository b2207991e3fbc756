package org.alnovel.rpc.marketplace;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.marketplace.AdWebShopSettingService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AdWebShopSettingRpcService extends RpcService {

    static AdWebShopSettingRpcService get() {
        return GWT.create(AdWebShopSettingRpcService.class);
    }

    void getData(UserLocatorVO locator, RpcCallback<AdWebShopSettingData> callback);

    void save(AdWebShopSettingDTO dto, RpcCallback<Void> callback);
}
