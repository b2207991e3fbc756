/*
 * Identifies the cached interceptors of a service method within a network by the network id, the
 * fully qualified interface name and the method name. Parameter types take no part in it, so every
 * overload of a method maps to the same key.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of the interceptors of a service method in a network. Overloads of a method share the key.
 */
public class ServiceInterceptorCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long networkId;
    private final String serviceName;
    private final String methodName;

    public ServiceInterceptorCacheKey(final Long networkId, final Class<?> serviceInterface, final String methodName) {
        this.networkId = networkId;
        // Only the interface name is kept, so the key holds no reference to the Class itself.
        this.serviceName = serviceInterface.getName();
        this.methodName = methodName;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ServiceInterceptorCacheKey)) {
            return false;
        }
        final ServiceInterceptorCacheKey other = (ServiceInterceptorCacheKey) obj;
        // The network id is compared null-safely, so two keys without a network are equal when
        // their service and method match.
        return Objects.equals(networkId, other.networkId) && serviceName.equals(other.serviceName) && methodName.equals(other.methodName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(networkId, serviceName, methodName);
    }

    @Override
    public String toString() {
        return serviceName + "." + methodName + "@" + networkId;
    }
}
