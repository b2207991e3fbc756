/*
 * Declares the browser client's calls on access clients. The generated RpcProxy posts each
 * method's arguments as a JSON array to rpc/{path}/{method} and hands the read result, or the
 * error, to the callback; the create, read, update and delete calls come from CRUDRpcService.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.AccessClientService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AccessClientRpcService extends CRUDRpcService<AccessClientDTO, AccessClientData, AccessClientDataParams> {

    static AccessClientRpcService get() {
        return GWT.create(AccessClientRpcService.class);
    }

    /**
     * A non-200 response reaches onFailure as the exception its JSON error names, or else as a
     * StatusCodeException of its status.
     */
    void block(AccessClientActionParams params, RpcCallback<Void> callback);

    void getActivationCode(AccessClientActionParams params, RpcCallback<String> callback);

    void unassign(AccessClientActionParams params, RpcCallback<Void> callback);

    void unblock(AccessClientActionParams params, RpcCallback<Void> callback);
}
