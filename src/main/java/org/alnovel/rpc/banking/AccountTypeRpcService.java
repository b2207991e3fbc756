package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.banking.AccountTypeService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AccountTypeRpcService extends CRUDRpcService<AccountTypeDTO, AccountTypeData, AccountTypeNature> {

    static AccountTypeRpcService get() {
        return GWT.create(AccountTypeRpcService.class);
    }

    void search(AccountTypeQuery params, RpcCallback<Page<AccountTypeWithCurrencyVO>> callback);
}
