package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.AuthorizationLevelService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AuthorizationLevelRpcService extends CRUDRpcService<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {

    static AuthorizationLevelRpcService get() {
        return GWT.create(AuthorizationLevelRpcService.class);
    }
}
