/*
 * Passes identity provider redirects and callbacks straight to the local service, with no session
 * or permission check at this layer. Each call carries only a request or state id plus the request
 * info. No entity check is supplied.
 */
package org.alnovel.security.access;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.InternalIdentityProviderServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.CallbackResult;
import org.alnovel.services.access.InternalIdentityProviderService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InternalIdentityProviderServiceSecurity extends BaseServiceSecurity implements InternalIdentityProviderService {

    @Autowired
    private InternalIdentityProviderServiceLocal internalIdentityProviderService;

    @Override
    public CallbackResult callback(final String stateId, final RequestInfo requestInfo) throws FrameworkException {
        return internalIdentityProviderService.callback(stateId, requestInfo);
    }

    @Override
    public String redirect(final String requestId, final RequestInfo requestInfo) {
        // Returns the string produced by the local service for the given request id unchanged.
        return internalIdentityProviderService.redirect(requestId, requestInfo);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }
}
