package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.List;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.PasswordTypeService}: each method takes the service method's parameters and a callback for its result.
 */
public interface PasswordTypeRpcService extends CRUDRpcService<PasswordTypeDTO, PasswordTypeData, Void> {

    static PasswordTypeRpcService get() {
        return GWT.create(PasswordTypeRpcService.class);
    }

    void list(RpcCallback<List<PasswordTypeVO>> callback);
}
