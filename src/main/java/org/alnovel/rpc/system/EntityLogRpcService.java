package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.utils.Page;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.EntityLogService}: each method takes the service method's parameters and a callback for its result.
 */
public interface EntityLogRpcService extends RpcService {

    static EntityLogRpcService get() {
        return GWT.create(EntityLogRpcService.class);
    }

    void load(Long id, RpcCallback<EntityPropertyLogVO> callback);

    void search(EntityPropertyLogQuery query, RpcCallback<Page<EntityPropertyLogVO>> callback);
}
