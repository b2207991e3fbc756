package org.alnovel.rpc.system;

import java.util.Collection;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.TempImageService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TempImageRpcService extends RpcService {

    static TempImageRpcService get() {
        return GWT.create(TempImageRpcService.class);
    }

    void remove(Long id, RpcCallback<Void> callback);

    void removeAll(Collection<Long> ids, RpcCallback<Void> callback);
}
