package org.alnovel.services.access;

import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;

/**
 * An invocation by an OpenID Connect client, on behalf of a user, with an access token
 */
public class OidcInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    private final String accessToken;

    public OidcInvocationData(final Class<? extends Service> serviceInterface, final String methodName, final Class<?>[] parameterTypes, final Object[] parameters,
            final String channel, final RequestData requestData, final String accessToken) {
        super(serviceInterface, methodName, parameterTypes, parameters, channel, requestData);
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

}
