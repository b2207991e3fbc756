/*
 * Declares the asynchronous client calls for broker relations, where each call names the user, and
 * usually the broker, through UserLocatorVO values. The outcome reaches the caller only through
 * the RpcCallback, never as a return value.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringWithUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.BrokeringService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface BrokeringRpcService extends RpcService {

    /**
     * Calls GWT.create on every invocation and caches nothing, so a caller that wants one shared
     * proxy must keep the returned instance itself.
     */
    static BrokeringRpcService get() {
        return GWT.create(BrokeringRpcService.class);
    }

    /**
     * The boolean mainBroker travels with the user and broker pair in a single request. The Long
     * result is available only inside the callback.
     */
    void addBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator, boolean mainBroker, RpcCallback<Long> callback);

    void getAddBrokerData(UserLocatorVO locator, RpcCallback<AddBrokerData> callback);

    void getByUserAndBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator, RpcCallback<BrokeringWithUserVO> callback);

    void getData(UserLocatorVO locator, RpcCallback<BrokeringData> callback);

    /**
     * removeBroker and setMainBroker both identify the relation by the same two locators and
     * report nothing but completion, through a Void callback.
     */
    void removeBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator, RpcCallback<Void> callback);

    void setMainBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator, RpcCallback<Void> callback);
}
