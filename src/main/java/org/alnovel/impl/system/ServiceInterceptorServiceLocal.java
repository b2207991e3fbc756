package org.alnovel.impl.system;

import java.lang.reflect.Method;
import java.util.List;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.ServiceInterceptor;
import org.alnovel.services.Service;

/**
 * Local interface for the service interceptors
 */
public interface ServiceInterceptorServiceLocal {

    /**
     * Lists the enabled interceptors of the network that apply to the method of the service, in their order
     */
    List<ServiceInterceptor> resolveInterceptors(Network network, Class<? extends Service> serviceInterface, Method method);
}
