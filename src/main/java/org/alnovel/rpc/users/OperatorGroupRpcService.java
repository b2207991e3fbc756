/*
 * Binds CRUDRpcService to OperatorGroupDTO and OperatorGroupData, with UserLocatorVO as its third
 * type argument. It adds calls for listing operator groups and changing an operator's group, all
 * answered through callbacks.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.OperatorGroupService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface OperatorGroupRpcService extends CRUDRpcService<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> {

    /**
     * Runs GWT.create on every call without caching the result.
     */
    static OperatorGroupRpcService get() {
        return GWT.create(OperatorGroupRpcService.class);
    }

    /**
     * The whole change is carried in one ChangeOperatorGroupDTO, and a Long comes back in the
     * callback.
     */
    void changeGroup(ChangeOperatorGroupDTO dto, RpcCallback<Long> callback);

    /**
     * Uses the same UserLocatorVO type that is bound as CRUDRpcService's third type argument.
     */
    void getChangeGroupData(UserLocatorVO locator, RpcCallback<ChangeOperatorGroupData> callback);

    /**
     * The list data is scoped by the given locator, just like the change-group data above.
     */
    void getListData(UserLocatorVO locator, RpcCallback<OperatorGroupListData> callback);
}
