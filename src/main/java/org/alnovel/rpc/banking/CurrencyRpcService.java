package org.alnovel.rpc.banking;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.CurrencyService}: each method takes the service method's parameters and a callback for its result.
 */
public interface CurrencyRpcService extends CRUDRpcService<CurrencyDTO, CurrencyData, Void> {

    static CurrencyRpcService get() {
        return GWT.create(CurrencyRpcService.class);
    }

    void list(RpcCallback<List<CurrencyVO>> callback);
}
