/*
 * Declares the calls that load what the client starts with: basic data with or without content,
 * home data, and full initialization data for a device and PIN locator, plus a ping, each posted
 * with RpcConfig's headers.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.BasicInitializationWithContentData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.InitializationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface InitializationRpcService extends RpcService {

    static InitializationRpcService get() {
        return GWT.create(InitializationRpcService.class);
    }

    void getBasicInitializationData(RpcCallback<BasicInitializationData> callback);

    void getBasicInitializationWithContentData(RpcCallback<BasicInitializationWithContentData> callback);

    void getHomeData(RpcCallback<HomeData> callback);

    void getInitializationData(Long deviceId, PinLocatorVO pinLocator, RpcCallback<InitializationData> callback);

    /**
     * A ping failing with a LoggedOutException makes the proxy mark the session as expired in
     * RpcConfig before the callback hears of it.
     */
    void ping(RpcCallback<Void> callback);
}
