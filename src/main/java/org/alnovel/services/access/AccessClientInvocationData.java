/*
 * Invocation data for a call made with an access client's token, which it carries on top of the
 * fields that InvocationData holds.
 */
package org.alnovel.services.access;

import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;

/**
 * An invocation by an access client, on behalf of its user, with its token
 */
public class AccessClientInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    /**
     * Set only in the constructor and exposed through getToken.
     */
    private final String token;

    public AccessClientInvocationData(final Class<? extends Service> serviceInterface, final String methodName, final Class<?>[] parameterTypes, final Object[] parameters,
            final String channel, final RequestData requestData, final String token) {
        // The service, method, parameters, channel and request data go to InvocationData; only the
        // token is stored here.
        super(serviceInterface, methodName, parameterTypes, parameters, channel, requestData);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
