package org.alnovel.impl.system;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;


import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QServiceInterceptor;
import org.alnovel.entities.system.ServiceInterceptor;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.services.Service;

/**
 * Implementation class for {@link ServiceInterceptorServiceLocal}. An interceptor applies to the services it names: a service by the
 * simple name of its interface (as in UserService), or one of its methods (as in UserService.save)
 */
@org.springframework.stereotype.Service
public class ServiceInterceptorServiceImpl extends BaseServiceImpl implements ServiceInterceptorServiceLocal {

    private static final QServiceInterceptor $ = QServiceInterceptor.serviceInterceptor;

    @Override
    public List<ServiceInterceptor> resolveInterceptors(final Network network, final Class<? extends Service> serviceInterface, final Method method) {
        final String service = serviceInterface.getSimpleName();
        final String operation = service + "." + method.getName();
        return rawEntityManagerHandler.from($).where($.network().eq(network)).orderBy($.order.asc(), $.id.asc()).<ServiceInterceptor>list($).stream()
                .filter(interceptor -> interceptor.getServices().contains(service) || interceptor.getServices().contains(operation))
                .collect(Collectors.toList());
    }
}
