package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.UserIdentityProviderService}: each method takes the service method's parameters and a callback for its result.
 */
public interface UserIdentityProviderRpcService extends RpcService {

    static UserIdentityProviderRpcService get() {
        return GWT.create(UserIdentityProviderRpcService.class);
    }

    void disable(UserLocatorVO locator, IdentityProviderVO provider, RpcCallback<Void> callback);

    void getListData(UserLocatorVO locator, RpcCallback<UserIdentityProviderListData> callback);

    void unlink(UserLocatorVO locator, IdentityProviderVO provider, RpcCallback<Void> callback);
}
