package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.system.NetworkService}: each method takes the service method's parameters and a callback for its result.
 */
public interface NetworkRpcService extends CRUDRpcService<EntityDTO, EntityData<EntityDTO>, Void> {

    static NetworkRpcService get() {
        return GWT.create(NetworkRpcService.class);
    }

    void getSearchData(RpcCallback<NetworkSearchData> callback);

    void resolveNetworkUrl(NetworkVO network, RpcCallback<String> callback);

    AlnovelRequest search(NetworkQuery query, RpcCallback<Page<NetworkVO>> callback);
}
