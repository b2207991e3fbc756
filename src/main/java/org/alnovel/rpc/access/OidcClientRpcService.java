package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.model.access.oidcclients.OidcClientQuery;
import org.alnovel.model.access.oidcclients.OidcClientSearchData;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.access.OidcClientService}: each method takes the service method's parameters and a callback for its result.
 */
public interface OidcClientRpcService extends CRUDRpcService<OidcClientDTO, OidcClientData, Void> {

    static OidcClientRpcService get() {
        return GWT.create(OidcClientRpcService.class);
    }

    void getSearchData(RpcCallback<OidcClientSearchData> callback);

    void search(OidcClientQuery query, RpcCallback<Page<OidcClientVO>> callback);
}
