/*
 * Declares asynchronous calls that count, list and disconnect users. Each call delivers a count,
 * search data or a page of results to its callback, not to the caller.
 */
package org.alnovel.rpc.users;

import java.util.Set;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.Page;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.ConnectedUserService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface ConnectedUserRpcService extends RpcService {

    /**
     * GWT.create is called each time, so every get() asks deferred binding for an implementation
     * instead of reusing one.
     */
    static ConnectedUserRpcService get() {
        return GWT.create(ConnectedUserRpcService.class);
    }

    void countConnectedUsers(Role role, RpcCallback<Integer> callback);

    void disconnect(UserLocatorVO locator, RpcCallback<Integer> callback);

    /**
     * The tokens arrive as a Set, so duplicate tokens are already collapsed before the request is
     * made. The Integer outcome comes back like the one from disconnect.
     */
    void disconnectBySessionTokens(Set<String> tokens, RpcCallback<Integer> callback);

    void getSearchData(RpcCallback<ConnectedUserSearchData> callback);

    /**
     * Results come back as a Page of ConnectedUserVO rather than a complete list, so one call
     * yields a single page for the given query.
     */
    void search(ConnectedUserQuery params, RpcCallback<Page<ConnectedUserVO>> callback);
}
