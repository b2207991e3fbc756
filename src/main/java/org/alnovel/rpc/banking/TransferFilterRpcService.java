package org.alnovel.rpc.banking;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.TransferFilterService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TransferFilterRpcService extends RpcService {

    static TransferFilterRpcService get() {
        return GWT.create(TransferFilterRpcService.class);
    }

    void list(AccountTypeVO from, AccountTypeVO to, RpcCallback<List<TransferFilterWithAccountTypeVO>> callback);
}
