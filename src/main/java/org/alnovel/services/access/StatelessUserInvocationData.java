/*
 * Carries, along with the base invocation, the credentials of a caller who authenticates in each
 * call: a principal type, a principal and a password. All three are final and set only in the
 * constructor.
 */
package org.alnovel.services.access;

import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;

/**
 * An invocation by a user who authenticates in each call, with a principal and a password
 */
public class StatelessUserInvocationData extends InvocationData {

    private static final long serialVersionUID = 1L;

    private final String principalType;
    private final String principal;
    /**
     * Stored as a plain String. The field is not transient, so it is part of the serialized form,
     * while the inherited toString leaves it out.
     */
    private final String password;

    public StatelessUserInvocationData(final Class<? extends Service> serviceInterface, final String methodName, final Class<?>[] parameterTypes, final Object[] parameters,
            final String channel, final RequestData requestData, final String principalType, final String principal, final String password) {
        super(serviceInterface, methodName, parameterTypes, parameters, channel, requestData);
        this.principalType = principalType;
        this.principal = principal;
        this.password = password;
    }

    public String getPrincipalType() {
        return principalType;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getPassword() {
        return password;
    }

}
