package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.UserStatusService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface UserStatusRpcService extends RpcService {

    static UserStatusRpcService get() {
        return GWT.create(UserStatusRpcService.class);
    }

    void changeStatus(ChangeUserStatusParams params, RpcCallback<Void> callback);
}
