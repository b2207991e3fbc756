package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.CustomOperationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface CustomOperationRpcService extends RpcService {

    static CustomOperationRpcService get() {
        return GWT.create(CustomOperationRpcService.class);
    }

    void getRunData(RunCustomOperationDataParams params, RpcCallback<RunCustomOperationData> callback);
}
