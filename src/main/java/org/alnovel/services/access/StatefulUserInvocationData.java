/*
 * Adds the caller's session token and remote address to the base invocation. Both are final, set
 * once in the constructor and exposed only through getters.
 */
package org.alnovel.services.access;

import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;

/**
 * An invocation within the session of a logged user, identified by its session token
 */
public class StatefulUserInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    private final String sessionToken;
    private final String remoteAddress;

    public StatefulUserInvocationData(final Class<? extends Service> serviceInterface, final String methodName, final Class<?>[] parameterTypes, final Object[] parameters,
            final String channel, final RequestData requestData, final String sessionToken, final String remoteAddress) {
        // The target, parameters, channel and request data go to InvocationData unchanged, so
        // checkConsistency and toString apply to them as for any invocation.
        super(serviceInterface, methodName, parameterTypes, parameters, channel, requestData);
        this.sessionToken = sessionToken;
        this.remoteAddress = remoteAddress;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

}
