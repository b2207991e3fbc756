/*
 * Declares the client's calls on identity providers on top of CRUDRpcService, whose third type
 * argument here is IdentityProviderType; the generated proxy posts each call's arguments as a JSON
 * array and reads the result by its declared type.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.List;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestResult;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.IdentityProviderService}: each method takes the service method's parameters and a callback for its result.
 */
public interface IdentityProviderRpcService extends CRUDRpcService<IdentityProviderDTO, IdentityProviderData, IdentityProviderType> {

    static IdentityProviderRpcService get() {
        return GWT.create(IdentityProviderRpcService.class);
    }

    void list(RpcCallback<List<IdentityProviderVO>> callback);

    /**
     * The request result is read by the callback's declared type; a failing call reports the
     * exception named in the response's JSON error.
     */
    void request(IdentityProviderRequest request, RpcCallback<IdentityProviderRequestResult> callback);
}
