/*
 * Invocation data for a call from a guest, adding no fields to InvocationData and carrying no
 * token.
 */
package org.alnovel.services.access;

import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;

/**
 * An invocation by a guest, who hasn't authenticated
 */
public class GuestInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    public GuestInvocationData(final Class<? extends Service> serviceInterface, final String methodName, final Class<?>[] parameterTypes, final Object[] parameters,
            final String channel, final RequestData requestData) {
        // All six arguments go unchanged to InvocationData.
        super(serviceInterface, methodName, parameterTypes, parameters, channel, requestData);
    }

}
