/*
 * Binds CRUDRpcService to BasicGroupDTO, BasicGroupData and BasicGroupNature for the inherited
 * calls. It adds calls to read or switch a group's configuration and to search groups, and every
 * call returns its outcome through a callback.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.GroupService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface GroupRpcService extends CRUDRpcService<BasicGroupDTO, BasicGroupData, BasicGroupNature> {

    /**
     * No instance is kept, so each invocation calls GWT.create again.
     */
    static GroupRpcService get() {
        return GWT.create(GroupRpcService.class);
    }

    /**
     * The request pairs the group with the configuration to apply. Only completion is signalled,
     * through a Void callback.
     */
    void changeConfiguration(BasicGroupVO basicGroupVO, ConfigurationVO configurationVO, RpcCallback<Void> callback);

    /**
     * Takes the same BasicGroupVO as changeConfiguration and answers with
     * ActiveConfigurationForGroupsData rather than a bare ConfigurationVO.
     */
    void getActiveConfiguration(BasicGroupVO basicGroupVO, RpcCallback<ActiveConfigurationForGroupsData> callback);

    /**
     * Takes no arguments, so the search data it returns is the same input for every caller's
     * query.
     */
    void getSearchData(RpcCallback<GroupSearchData> callback);

    /**
     * Returns one Page of BasicGroupVO for the given query.
     */
    void search(BasicGroupQuery params, RpcCallback<Page<BasicGroupVO>> callback);
}
