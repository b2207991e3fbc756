package org.alnovel.impl;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Method;

import org.alnovel.entities.system.Network;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.logging.LogContext;
import org.alnovel.impl.system.ServiceInterceptorContext;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.utils.Pair;

/**
 * Invokes services on behalf of the clients: resolves the session, runs the service method in a transaction, with its interceptors, and
 * logs the invocation
 */
public interface ServiceInvokerHandler {

    /**
     * Creates an error log entry for a failed invocation, in its own transaction
     */
    void generateErrorLog(Long networkId, Long configurationId, String channelName, Long loggedUserId, String operation, Throwable error);

    /**
     * Returns the context used to log an invocation of the given service method
     */
    LogContext getLogContext(SessionData sessionData, Long customWebServiceId, String serviceName, String methodName, Pair<?, JsonNode> parametersPair);

    /**
     * Returns the request data to invoke services in the given network
     */
    RequestData getRequestDataWithNetwork(Network network);

    /**
     * Invokes a service method
     */
    InvocationResult invoke(InvocationData invocationData) throws IllegalInvocationException;

    /**
     * Returns the interceptors which apply to the given service method in the given network
     */
    ServiceInterceptorsAccessor resolveInterceptors(Network network, Class<? extends Service> serviceInterface, Method method, ServiceInterceptorContext context);

    /**
     * Returns the session data for the given invocation
     */
    SessionData resolveSessionData(InvocationData invocation);

}
