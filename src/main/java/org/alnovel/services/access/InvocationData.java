/*
 * Holds the target of one service call: the service interface, method name, parameter types and
 * values, plus the channel and the request data. Subclasses add the caller's credentials. Every
 * field is set only through the protected constructors and is only read afterwards.
 * checkConsistency is the guard to run before the call is dispatched: it rejects a missing
 * interface or method name, and it rejects a mismatch between the number of types and the number
 * of values.
 */
package org.alnovel.services.access;

import java.io.Serializable;
import java.util.Arrays;

import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;

/**
 * A call to a service method received from a client: which method, with which parameters, through
 * which channel and request. The subclasses tell how the caller authenticates.
 */
public abstract class InvocationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Class<? extends Service> serviceInterface;
    private String methodName;
    private Class<?>[] parameterTypes;
    private Object[] parameters;
    private String channel;
    private RequestData requestData;

    protected InvocationData() {
    }

    protected InvocationData(final Class<? extends Service> serviceInterface, final String methodName, final Class<?>[] parameterTypes, final Object[] parameters,
            final String channel, final RequestData requestData) {
        this.serviceInterface = serviceInterface;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.parameters = parameters;
        this.channel = channel;
        this.requestData = requestData;
    }

    /**
     * Checks that the invocation names a service method and gives one parameter per parameter type
     */
    public void checkConsistency() throws IllegalInvocationException {
        // A null array counts as length zero. Null types with an empty value array therefore pass,
        // while two types with one value throw.
        final int types = parameterTypes == null ? 0 : parameterTypes.length;
        final int values = parameters == null ? 0 : parameters.length;
        if (serviceInterface == null || methodName == null || types != values) {
            throw new IllegalInvocationException("Invalid invocation: " + this);
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getMethodName() {
        return methodName;
    }

    public Object[] getParameters() {
        // Never returns null: a null field yields a new empty array. Otherwise the stored array
        // itself is returned, so callers share it with this object.
        return parameters == null ? new Object[0] : parameters;
    }

    public Class<?>[] getParameterTypes() {
        return parameterTypes == null ? new Class<?>[0] : parameterTypes;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public Class<? extends Service> getServiceInterface() {
        return serviceInterface;
    }

    @Override
    public String toString() {
        // Parameter values are left out of the text. A null interface prints as null, and null
        // parameter types print as ().
        return getClass().getSimpleName() + " [" + (serviceInterface == null ? null : serviceInterface.getSimpleName()) + "." + methodName
                + (parameterTypes == null ? "()" : Arrays.toString(parameterTypes)) + ", channel=" + channel + "]";
    }

}
