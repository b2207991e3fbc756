package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.TransferService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TransferRpcService extends RpcService {

    static TransferRpcService get() {
        return GWT.create(TransferRpcService.class);
    }

    void getData(TransferVO vo, RpcCallback<TransferData> callback);
}
