package org.alnovel.rpc.banking;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.TransactionCustomFieldService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface TransactionCustomFieldRpcService extends BaseCustomFieldRpcService<TransactionCustomFieldDTO, TransactionCustomFieldData, Void> {

    static TransactionCustomFieldRpcService get() {
        return GWT.create(TransactionCustomFieldRpcService.class);
    }

    void list(RpcCallback<List<CustomFieldVO>> callback);
}
