/*
 * Declares the asynchronous client calls for OIDC authorizations: search data for a user, a paged
 * search, loading one authorization in detail, and revoking one. Every method returns void and
 * delivers its outcome through the callback, so callers continue inside that callback rather than
 * after the call.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationDetailedVO;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationQuery;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationSearchData;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.Page;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.OidcAuthorizationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface OidcAuthorizationRpcService extends RpcService {

    static OidcAuthorizationRpcService get() {
        return GWT.create(OidcAuthorizationRpcService.class);
    }

    void getSearchData(UserLocatorVO userLocatorVO, RpcCallback<OidcAuthorizationSearchData> callback);

    void load(Long id, RpcCallback<OidcAuthorizationDetailedVO> callback);

    /**
     * The Void type argument means no value comes back; load with the same id is how this
     * interface reads the authorization afterwards.
     */
    void revoke(Long id, RpcCallback<Void> callback);

    void search(OidcAuthorizationQuery params, RpcCallback<Page<OidcAuthorizationVO>> callback);
}
