package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.UserCustomFieldService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface UserCustomFieldRpcService extends BaseCustomFieldRpcService<UserCustomFieldDTO, UserCustomFieldData, Void> {

    static UserCustomFieldRpcService get() {
        return GWT.create(UserCustomFieldRpcService.class);
    }

    void list(RpcCallback<List<CustomFieldVO>> callback);
}
