/*
 * Declares asynchronous client calls that search system alerts and user alerts, each with its own
 * search-data call. The generated proxy uses the path "messaging/AlertRpcService".
 */
package org.alnovel.rpc.messaging;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertSearchData;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.messaging.AlertService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AlertRpcService extends RpcService {

    /**
     * Deferred binding supplies a new proxy instance on each GWT.create call.
     */
    static AlertRpcService get() {
        return GWT.create(AlertRpcService.class);
    }

    void getSystemSearchData(RpcCallback<SystemAlertSearchData> callback);

    void getUserSearchData(RpcCallback<UserAlertSearchData> callback);

    /**
     * Each search reads back a Page bean whose elements follow the declared SystemAlertVO or
     * UserAlertVO types.
     */
    void searchSystem(SystemAlertQuery query, RpcCallback<Page<SystemAlertVO>> callback);

    void searchUser(UserAlertQuery query, RpcCallback<Page<UserAlertVO>> callback);
}
