package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.UserGroupService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface UserGroupRpcService extends RpcService {

    static UserGroupRpcService get() {
        return GWT.create(UserGroupRpcService.class);
    }

    void changeGroup(ChangeGroupDTO dto, RpcCallback<Long> callback);

    void existsInGroupHistoryLog(Long groupId, RpcCallback<Boolean> callback);

    void getChangeGroupData(UserLocatorVO locator, RpcCallback<ChangeGroupData> callback);
}
