package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.TransactionAuthorizationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TransactionAuthorizationRpcService extends RpcService {

    static TransactionAuthorizationRpcService get() {
        return GWT.create(TransactionAuthorizationRpcService.class);
    }

    void authorize(TransactionAuthorizationDTO params, RpcCallback<PaymentAuthorizationLevelData> callback);

    void cancel(TransactionAuthorizationDTO params, RpcCallback<Void> callback);

    void deny(TransactionAuthorizationDTO params, RpcCallback<Void> callback);
}
