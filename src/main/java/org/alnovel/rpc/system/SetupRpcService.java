package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.SetupService}: each method takes the service method's parameters and a callback for its result.
 */
public interface SetupRpcService extends RpcService {

    static SetupRpcService get() {
        return GWT.create(SetupRpcService.class);
    }
}
