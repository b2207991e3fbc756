/*
 * Dispatches a service call described by an InvocationData to the service bean that carries a
 * Security annotation. The call runs inside a transaction whose level comes from the method's
 * Transaction annotation, or read-write when that annotation is absent. invoke calls doInvoke,
 * which looks the method up by reflection and runs ServiceInvocationTransactionCallback under
 * system session data; the callback then resolves the caller's own session data from the
 * invocation subtype and performs the call under it. Inside the callback, inputs are processed,
 * network-scoped interceptor scripts run around the call, and a LogContext collects parameters,
 * result or error. doInvoke then writes the log and an error log on failure, and invoke finally
 * invalidates or refreshes a stateful session token.
 */
package org.alnovel.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.ServiceInterceptor;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.impl.access.StatefulUserSessionData;
import org.alnovel.impl.access.UserSessionData;
import org.alnovel.impl.logging.LogContext;
import org.alnovel.impl.logging.LoggingHandler;
import org.alnovel.impl.logging.ServiceLogParams;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.system.ServiceInterceptorCacheKey;
import org.alnovel.impl.system.ServiceInterceptorContext;
import org.alnovel.impl.system.ServiceInterceptorContextImpl;
import org.alnovel.impl.system.ServiceInterceptorServiceLocal;
import org.alnovel.impl.system.SetupServiceLocal;
import org.alnovel.impl.utils.InputOutputProcessingHandler;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.CredentialsNotSuppliedException;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.RetryException;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.security.Security;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.services.Service;
import org.alnovel.services.access.AccessClientInvocationData;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InternalAuthService;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.OidcInvocationData;
import org.alnovel.services.access.OidcService;
import org.alnovel.services.access.PasswordService;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.services.banking.AccountService;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.services.banking.RecurringPaymentService;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.services.users.InternalBasicUserService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.SkipServiceLog;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * Implementation for {@link ServiceInvokerHandler}
 * 
 */
@Component
public class ServiceInvokerHandlerImpl extends BaseGlobalHandlerImpl implements ServiceInvokerHandler {

    /**
     * Transaction body for one invocation, holding the invocation, the reflected method and the
     * target bean. Errors raised in the main try block of performInvocation, other than
     * RetryException, are returned inside the ServiceInvocationResult rather than thrown.
     */
    private class ServiceInvocationTransactionCallback implements TransactionCallback<ServiceInvocationResult> {
        private final InvocationData        invocationData;
        private final Method                serviceMethod;
        private final Service               service;

        public ServiceInvocationTransactionCallback(final InvocationData invocationData, final Method serviceMethod, final Service service) {
            this.invocationData = invocationData;
            this.serviceMethod = serviceMethod;
            this.service = service;
        }

        @Override
        public ServiceInvocationResult doInTransaction(final TransactionStatus status) {
            // The caller's session is resolved here, inside the transaction that doInvoke opened
            // under system session data, not before it. Its errors, such as
            // CredentialsNotSuppliedException or InvalidNetworkException, are thrown out of the
            // callback instead of being wrapped in an InvocationResult.
            final SessionData sessionData = resolveSessionData(invocationData);
            // performInvocation runs through invokerHandler.runAs with the resolved session data,
            // and whatever it returns becomes the callback's result.
            return invokerHandler.runAs(sessionData, () -> performInvocation(status, sessionData));
        }

        /**
         * Runs the steps in a fixed order: consistency check, input processing, interceptor before
         * hooks, log context creation, invocation or skip, after-success hooks, flush and result
         * processing. Any Throwable is first translated. A RetryException is rethrown after the
         * parameters are passed to processToClient. Any other error marks the transaction
         * rollback-only, runs the after-error hooks and becomes the InvocationResult. For stateful
         * sessions the token and timeout are then gathered.
         */
        private ServiceInvocationResult performInvocation(final TransactionStatus status, final SessionData sessionData) {
            final Class<? extends Service> serviceInterface = invocationData.getServiceInterface();
            final Object[] parameters = invocationData.getParameters();

            // context, interceptors, configuration and user stay null until their steps run, so
            // the catch block and the code after it check for null before using them.
            ServiceInterceptorContext context = null;
            ServiceInterceptorsAccessor interceptors = null;

            ConfigurationAccessor configuration = null;
            BasicUser user = null;
            // Starts as LogContext.empty() so that setError in the catch block has a target even
            // when the failure comes before getLogContext is reached.
            LogContext logContext = LogContext.empty();
            InvocationResult invocationResult;
            try {
                // Runs first so that an inconsistent session fails before any input is processed
                // or any interceptor runs; its exception goes through the same catch as any other
                // error.
                sessionData.checkConsistency();
                configuration = sessionData.getConfiguration();
                user = sessionData.getLoggedBasicUser();
                // Parameters and results are captured for the log only when the services log will
                // be written at all and the log configuration also asks for them.
                final boolean log = willGenerateLog(sessionData);
                final boolean logParameters = log && configuration.getLogConfiguration().isLogServicesParameters();
                final boolean logResult = log && configuration.getLogConfiguration().isLogServicesResults();

                // processFromClient returns the converted parameters as the first element and,
                // when requested, a JSON form of them as the second. The pair itself may be null,
                // which leaves both the processed parameters and the JSON null.
                final Pair<Object[], JsonNode> inputPair = inputOutputProcessingHandler.processFromClient(parameters, logParameters);
                final JsonNode inputJson = inputPair == null ? null : inputPair.getSecond();
                // The JSON form is unwrapped for the log. No parameters become a JSON null, a
                // single parameter is logged as its own value, and two or more keep the whole
                // node. For example, an array holding only 42 is logged as 42.
                if (inputJson != null) {
                    final int size = inputJson.size();
                    if (size == 0) {
                        inputPair.setSecond(NullNode.getInstance());
                    } else if (size == 1) {
                        inputPair.setSecond(inputJson.get(0));
                    }
                }
                final Object[] processedParameters = inputPair == null ? null : inputPair.getFirst();
                // The interceptor context wraps the processed parameters. The method is later
                // invoked with context.getParameters(), not with the original array, and the
                // context can also carry a skip flag, a result or an error.
                context = new ServiceInterceptorContextImpl(processedParameters);

                final Network network = sessionData.getNetwork();
                // Interceptors depend on the session's network; with no network,
                // resolveInterceptors returns the no-op accessor.
                interceptors = resolveInterceptors(network, serviceInterface, serviceMethod, context);

                // Before hooks run ahead of log context creation, so an exception thrown by a hook
                // leaves the log context empty.
                interceptors.before();

                logContext = getLogContext(sessionData, serviceInterface, serviceMethod, inputPair);

                // An error left on the context by a before hook is thrown here, after the log
                // context exists, so it is logged and handled like an error from the service
                // itself.
                if (context.getError() != null) {
                    throw context.getError();
                }

                Object result;
                // When the context asks to skip the invocation, the result already on the context
                // is used and the service method is not called.
                if (context.isSkipInvocation()) {
                    result = context.getResult();
                } else {
                    // Invoke the method
                    try {
                        result = serviceMethod.invoke(service, context.getParameters());
                    } catch (final InvocationTargetException e) {
                        // Unwraps the reflective wrapper so that the catch below handles, and the
                        // client receives, the exception the service method itself threw.
                        throw e.getTargetException();
                    }
                    // Stored on the context so that the context's result matches what the service
                    // returned.
                    context.setResult(result);
                }

                interceptors.afterSuccess(result);

                // Flush before logging
                InvocationContext invocationContext = InvocationContext.ensure();
                // Pending writes are flushed before the log is filled, so a database failure
                // surfaces here and lands in the catch block as an error of this call. Read-only
                // transactions, and transactions already marked rollback-only, are not flushed.
                if (invocationContext.getTransactionLevel() == TransactionLevel.READ_WRITE && !status.isRollbackOnly()) {
                    invocationContext.getEntityManager().flush();
                }

                // Fill the log with the result
                final Pair<Object, JsonNode> resultPair = inputOutputProcessingHandler.processMethodResult(serviceMethod, result, logResult);
                // The processed result and whether the invocation wrote anything are recorded for
                // the services log.
                logContext
                        .setResult(resultPair)
                        .setWrite(invocationContext.hasWrite());

                // The client gets the first element of the processed pair, or null when processing
                // returns no pair.
                invocationResult = new InvocationResult(resultPair == null ? null : resultPair.getFirst());
            } catch (final Throwable t) {
                // From here on, only the translated error is classified, passed to the
                // interceptors, logged and returned.
                Throwable error = invokerHandler.translateException(t);
                if (error instanceof RetryException) {
                    // Retry exceptions are propagated without being logged
                    if (context != null) {
                        // The parameters still go through processToClient before the rethrow, but
                        // only when the interceptor context was created, which means input
                        // processing had completed.
                        inputOutputProcessingHandler.processToClient(context.getParameters(), false);
                    }
                    // Leaves the callback as an exception, so it never reaches the after-error
                    // hooks, the log context or the error log written by doInvoke.
                    throw (RetryException) error;
                }

                // Every other error rolls back the transaction even though it is returned as a
                // value instead of being thrown.
                status.setRollbackOnly();

                // An optional full dump to the server log, controlled by a server property, in
                // addition to the error log that doInvoke writes later.
                if (alnovelProperties.isDumpAllErrors()) {
                    getLogger().error(new StringBuilder("Error on service method ").append(serviceMethod).toString(), error);
                }

                // interceptors is null when the failure happened before they were resolved. A
                // failing after-error hook is only logged, so the original error still reaches the
                // client.
                if (interceptors != null) {
                    try {
                        interceptors.afterError(error);
                    } catch (final Throwable interceptorError) {
                        getLogger().error("Error while running interceptors after error", interceptorError);
                    }
                }

                // Copies the user's expired password, expired secondary password and pending
                // agreements flags onto a permission error, so the returned error reports those
                // states.
                if (error instanceof PermissionDeniedException && sessionData instanceof UserSessionData) {
                    final PermissionDeniedException pde = (PermissionDeniedException) error;
                    final UserSessionData userData = (UserSessionData) sessionData;
                    pde.setHasExpiredPassword(userData.hasExpiredPassword());
                    pde.setHasExpiredSecondaryPassword(userData.hasExpiredSecondaryPassword());
                    pde.setHasPendingAgreements(userData.hasPendingAgreements());
                }

                // The error goes through the same client-side processing as parameters before it
                // is logged and wrapped.
                inputOutputProcessingHandler.processToClient(error, false);
                logContext.setError(error);

                // The error becomes the call's result instead of an exception, so the session
                // token and ids below are still gathered.
                invocationResult = new InvocationResult(error);
            }
            String sessionToken = null;
            TimeInterval sessionTimeout = null;
            // Only stateful sessions report a token and timeout. For other sessions both stay
            // null, which tells invoke not to touch any session.
            if (sessionData instanceof StatefulUserSessionData) {
                StatefulUserSessionData stateful = (StatefulUserSessionData) sessionData;
                sessionToken = stateful.getSessionToken();
                sessionTimeout = stateful.getSessionTimeout();
            }
            // When the failure came before the configuration was read, the id falls back to the
            // one in the request data, so the error log can still be tied to a configuration.
            Long configurationId = configuration == null ? invocationData.getRequestData().getConfigurationId() : SimpleEntity.getId(configuration.getConfiguration());
            // Network, configuration and user leave as ids. doInvoke passes them to
            // generateErrorLog, which loads the user again inside its own transaction.
            return new ServiceInvocationResult(invocationResult, sessionData, SimpleEntity.getId(sessionData.getNetwork()), configurationId, SimpleEntity.getId(user), sessionToken, sessionData.getRemoteAddress(), sessionTimeout, logContext);
        }

        /**
         * Applies three filters in turn: the services log must be enabled, guests must be allowed
         * when nobody is logged in, and writes-only logging is compared with the transaction
         * level. For example, a read-only call by a logged-in user under a writes-only setting
         * returns false.
         */
        private boolean willGenerateLog(final SessionData sessionData) {
            final LogConfiguration logConfiguration = sessionData.getConfiguration().getLogConfiguration();
            if (!logConfiguration.isEnableServicesLog()) {
                return false;
            }
            if (!logConfiguration.isLogServicesForGuests() && !sessionData.isLoggedIn()) {
                return false;
            }
            // Reads the level from the current InvocationContext, which is expected to exist
            // because this runs inside the transaction callback.
            boolean isWrite = InvocationContext.get().getTransactionLevel() == TransactionLevel.READ_WRITE;
            if (logConfiguration.isLogServicesWritesOnly() && !isWrite) {
                // Read on a writes only configuration
                return false;
            }
            return true;
        }
    }

    /**
     * Carries one call's outcome out of the transaction: the InvocationResult plus the ids,
     * session token, remote address, timeout and log context that doInvoke and invoke need
     * afterwards.
     */
    private class ServiceInvocationResult {
        private final InvocationResult invocationResult;
        private final Long             networkId;
        private final Long             configurationId;
        private final Long             loggedUserId;
        private final String           sessionToken;
        private final String           remoteAddress;
        /**
         * The stateful session's timeout; invoke uses it to update the session when the call did
         * not end in a credential error.
         */
        private final TimeInterval     sessionExpiration;
        private final LogContext       logContext;

        public ServiceInvocationResult(final InvocationResult invocationResult, final SessionData sessionData, final Long networkId, final Long configurationId, final Long loggedUserId, final String sessionToken, final String remoteAddress, final TimeInterval sessionExpiration, final LogContext logContext) {
            this.invocationResult = invocationResult;
            this.networkId = networkId;
            this.configurationId = configurationId;
            this.loggedUserId = loggedUserId;
            this.sessionToken = sessionToken;
            this.remoteAddress = remoteAddress;
            this.sessionExpiration = sessionExpiration;
            this.logContext = logContext;
        }

        public Long getConfigurationId() {
            return configurationId;
        }

        public InvocationResult getInvocationResult() {
            return invocationResult;
        }

        public LogContext getLogContext() {
            return logContext;
        }

        public Long getLoggedUserId() {
            return loggedUserId;
        }

        public Long getNetworkId() {
            return networkId;
        }

        public String getRemoteAddress() {
            return remoteAddress;
        }

        public TimeInterval getSessionExpiration() {
            return sessionExpiration;
        }

        public String getSessionToken() {
            return sessionToken;
        }
    }

    /**
     * Returned when there is no network or no interceptor applies, so callers can call before,
     * afterSuccess and afterError without a null check; resolveInterceptors never returns null.
     */
    private static final ServiceInterceptorsAccessor NOOP_ACCESSOR           = new ServiceInterceptorsAccessor() {
                                                                                 @Override
                                                                                 public void afterError(final Throwable error) {
                                                                                 }

                                                                                 @Override
                                                                                 public void afterSuccess(final Object result) {
                                                                                 }

                                                                                 @Override
                                                                                 public void before() {
                                                                                 }
                                                                             };

    /**
     * Thread count of the fixed pool created in initialize.
     */
    private static final int             EXECUTORS_SIZE              = 10;
    /**
     * Methods for which isAllowedIfPasswordExpired returns true on stateless calls. Each entry has
     * the form interface binary name, dot, method name, matching the string that method builds.
     */
    private static final Set<String>     PASSWORD_EXPIRED_WHITELIST  = Collections.unmodifiableSet(CollectionHelper.asSet(
                                                                             getQualifiedMethodName(PasswordService.class, "getPasswordData"),
                                                                             getQualifiedMethodName(PasswordService.class, "getChangePasswordData"),
                                                                             getQualifiedMethodName(PasswordService.class, "change"),
                                                                             getQualifiedMethodName(PasswordService.class, "activate")));
    /**
     * The only methods OIDC invocations may reach; toOidcSessionData checks the requested name
     * against this set before building session data. Each entry is built by
     * getQualifiedMethodName, so a method name that no longer exists makes class initialization
     * fail.
     */
    private static final Set<String>     OIDC_WHITELIST              = Collections.unmodifiableSet(CollectionHelper.asSet(
                                                                             // User info
                                                                             getQualifiedMethodName(OidcService.class, "userInfo"),
                                                                             // Accounts
                                                                             getQualifiedMethodName(AccountService.class, "getAccountBalanceHistory"),
                                                                             getQualifiedMethodName(AccountService.class, "getAccountHistoryData"),
                                                                             getQualifiedMethodName(AccountService.class, "getAccountHistoryStatus"),
                                                                             getQualifiedMethodName(AccountService.class, "getAccountsSummary"),
                                                                             getQualifiedMethodName(AccountService.class, "getAccountStatus"),
                                                                             getQualifiedMethodName(AccountService.class, "getAccountWithStatus"),
                                                                             getQualifiedMethodName(AccountService.class, "searchAccountHistory"),
                                                                             getQualifiedMethodName(AccountService.class, "load"),
                                                                             // Transactions
                                                                             getQualifiedMethodName(TransactionService.class, "getPaymentData"),
                                                                             getQualifiedMethodName(TransactionService.class, "getPaymentToOwnerData"),
                                                                             getQualifiedMethodName(TransactionService.class, "getPaymentTypeData"),
                                                                             // Payments
                                                                             getQualifiedMethodName(PaymentService.class, "perform"),
                                                                             getQualifiedMethodName(PaymentService.class, "preview"),
                                                                             getQualifiedMethodName(PaymentService.class, "validate"),
                                                                             getQualifiedMethodName(ScheduledPaymentService.class, "calculateInstallments"),
                                                                             getQualifiedMethodName(ScheduledPaymentService.class, "perform"),
                                                                             getQualifiedMethodName(ScheduledPaymentService.class, "preview"),
                                                                             getQualifiedMethodName(RecurringPaymentService.class, "perform"),
                                                                             getQualifiedMethodName(RecurringPaymentService.class, "preview"),
                                                                             // Profile
                                                                             getQualifiedMethodName(InternalBasicUserService.class, "getEditData"),
                                                                             getQualifiedMethodName(InternalBasicUserService.class, "getEditFullProfileData"),
                                                                             getQualifiedMethodName(InternalBasicUserService.class, "getViewProfileData"),
                                                                             getQualifiedMethodName(InternalBasicUserService.class, "save"),
                                                                             getQualifiedMethodName(InternalBasicUserService.class, "saveFullProfile")
                                                                             ));

    /**
     * @return fully qualified method name, given a service and method
     */
    private static String getQualifiedMethodName(final Class<? extends Service> service, final String method) {
        // Yields the interface's binary name, a dot and the method name. For example,
        // PasswordService and "change" give "org.alnovel.services.access.PasswordService.change".
        // If no public method has that name, get() throws, and since the whitelists use this,
        // class initialization fails.
        return CollectionHelper.asStream(service.getMethods())
                .filter(m -> m.getName().equals(method))
                .map(m -> service.getName() + "." + m.getName())
                .findFirst()
                .get();
    }

    @Autowired
    private ErrorLogServiceLocal                          errorLogService;
    @Autowired
    private LoggingHandler loggingHandler;
    @Autowired
    private AlnovelProperties                              alnovelProperties;
    @Autowired
    private ConversionHandler                             conversionHandler;
    @Autowired
    private ChannelServiceLocal                           channelService;

    @Autowired
    private CacheHandler                                       cacheHandler;
    /**
     * Interceptor lists keyed by network, service and method name, obtained in initialize; it
     * stays null until then.
     */
    private Cache<ServiceInterceptorCacheKey, AccessorCacheValue> cache;

    @Autowired
    private SetupServiceLocal                             setupService;
    @Autowired
    private InputOutputProcessingHandler                  inputOutputProcessingHandler;
    @Autowired
    private ServiceInterceptorServiceLocal                serviceInterceptorService;
    @Autowired
    private CustomScriptServiceLocal                      customScriptService;
    /**
     * Security-annotated beans per service interface, filled lazily by resolveService. It is a
     * concurrent map, so simultaneous invocations can read and add entries.
     */
    private Map<Class<?>, Service>                        cachedServices              = new ConcurrentHashMap<Class<?>, Service>();
    private ExecutorService                               executorService;

    @Autowired
    private SessionHandler                                sessionHandler;

    @Autowired
    private InvokerHandler                                invokerHandler;

    @Autowired
    private JsonConverter                                 jsonConverter;

    /**
     * Writes the stack trace to the error log in a separate read-write transaction, run under
     * system session data for the given network and configuration. The channel is loaded by name
     * and the user by id inside that transaction. The trace is rendered before the transaction
     * starts.
     */
    @Override
    public void generateErrorLog(final Long networkId, final Long configurationId, final String channelName, final Long loggedUserId, final String operation, final Throwable error) {
        boolean generateLog = true;
        // A AlnovelException can opt out of the error log. Any other Throwable is always logged.
        if (error instanceof AlnovelException) {
            final AlnovelException alnovelException = (AlnovelException) error;
            generateLog = alnovelException.shouldGenerateLog();
        }
        if (generateLog) {
            final StringWriter sw = new StringWriter();
            error.printStackTrace(new PrintWriter(sw));
            // The request data carries only the network and configuration ids, marked as
            // processed, so the system session targets the same network as the failed call.
            RequestData data = new RequestData();
            data.setNetworkId(networkId);
            data.setConfigurationId(configurationId);
            data.setProcessedIds(true);
            invokerHandler.runAsInTransaction(SessionDataFactory.system(data), TransactionLevel.READ_WRITE, new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    // A null channel name or user id simply leaves that field null in the error
                    // log entry.
                    final Channel channel = channelName == null ? null : channelService.load(channelName);
                    final BasicUser loggedUser = loggedUserId == null ? null : find(BasicUser.class, loggedUserId);
                    errorLogService.create(operation, sw.toString(), channel, loggedUser);
                }
            });
        }
    }

    /**
     * Always returns a context. When the services log is off, or when the session is a guest and
     * guests are not logged, the context has neither a log configuration nor service log params.
     * Otherwise network, channel, configuration, principal, session token, user and group are each
     * copied only when present.
     */
    @Override
    public LogContext getLogContext(final SessionData sessionData, final Long customWebServiceId, final String serviceName, final String methodName, final Pair<?, JsonNode> parametersPair) {
        final LogContext context = new LogContext(loggingHandler, jsonConverter);
        final LogConfiguration logConfig = sessionData.getConfiguration().getLogConfiguration();
        // Parameters are included only when logging is on and the configuration asks for them.
        final boolean log = logConfig.isEnableServicesLog() && (!sessionData.isGuest() || logConfig.isLogServicesForGuests());
        final boolean logParameters = log && logConfig.isLogServicesParameters();
        if (log) {
            context.setLogConfiguration(logConfig);
            final ServiceLogParams logParams = new ServiceLogParams();
            context.setServiceLogParams(logParams);
            logParams.setCustomWebServiceId(customWebServiceId);
            logParams.setService(serviceName);
            logParams.setMethod(methodName);
            if (logParameters && parametersPair != null) {
                logParams.setParameters(parametersPair.getFirst());
                // A JSON serialization failure leaves parametersJson unset, while the raw
                // parameters set just above are still logged.
                try {
                    logParams.setParametersJson(parametersPair.getSecond() == null ? null : jsonConverter.writeValueAsString(parametersPair.getSecond()));
                } catch (final Exception e) {
                    // Ignore
                }
            }
            logParams.setRemoteAddress(sessionData.getRemoteAddress());

            final Network network = sessionData.getNetwork();
            if (network != null) {
                logParams.setNetworkId(network.getId());
                logParams.setNetwork(network.getInternalName());
            }
            final Channel channel = sessionData.getChannel();
            if (channel != null) {
                logParams.setChannelId(channel.getId());
                logParams.setChannel(channel.getName());
            }
            final Configuration configuration = sessionData.getConfiguration().getConfiguration();
            if (configuration != null) {
                logParams.setConfigurationId(configuration.getId());
                logParams.setConfiguration(configuration.getName());
            }
            final PrincipalType principalType = sessionData.getPrincipalType();
            if (principalType != null) {
                logParams.setPrincipalTypeId(principalType.getId());
                logParams.setPrincipalType(principalType.getName());
                logParams.setPrincipal(sessionData.getPrincipal());
            }
            final Session session = sessionData.getSession();
            if (session != null) {
                logParams.setSessionToken(session.getSessionToken());
            }
            final BasicUser user = sessionData.getLoggedBasicUser();
            if (user != null) {
                logParams.setUserId(user.getId());
                logParams.setUser(user.getName());
            }
            final Group group = sessionData.getGroup();
            if (group != null) {
                logParams.setGroupId(group.getId());
                logParams.setGroup(group.getName());
            }
        }
        return context;
    }

    @Override
    public RequestData getRequestDataWithNetwork(final Network network) {
        // Returns only the request data; the channel name that doGetDataWithNetwork also works out
        // is discarded.
        return doGetDataWithNetwork(network).getFirst();
    }

    @PostConstruct
    public void initialize() throws IOException {
        // Runs once after injection. cache must be set before resolveInterceptors is called.
        executorService = Executors.newFixedThreadPool(EXECUTORS_SIZE);
        cache = cacheHandler.getCache(CacheType.SERVICE_INTERCEPTORS);
    }

    /**
     * Wraps doInvoke with session bookkeeping that runs whether it returns or throws. A session is
     * invalidated when a login or logged-out error is either thrown or carried in the result.
     * Otherwise, for a stateful session with a timeout, the timeout is refreshed.
     */
    @Override
    public InvocationResult invoke(final InvocationData invocationData) throws IllegalInvocationException {
        boolean invalidateSession = false;
        ServiceInvocationResult result = null;
        try {
            result = doInvoke(invocationData);
            return result.getInvocationResult();
        } catch (final LoginException | LoggedOutException e) {
            // Credential errors - invalidate the session token, though
            invalidateSession = true;
            throw e;
        } finally {
            // The session token is null when the session is not stateful, so no session
            // bookkeeping happens then.
            String sessionToken = result == null ? null : result.getSessionToken();
            String remoteAddress = result == null ? null : result.getRemoteAddress();
            // When doInvoke threw before producing a result, the token and address come from the
            // stateful invocation itself, with its explicit remote address taking precedence over
            // the one in the request data. This lets a failed credential check still invalidate
            // the session.
            if (sessionToken == null && invocationData instanceof StatefulUserInvocationData) {
                final StatefulUserInvocationData stateful = (StatefulUserInvocationData) invocationData;
                sessionToken = stateful.getSessionToken();
                remoteAddress = stateful.getRemoteAddress() != null ? stateful.getRemoteAddress() : stateful.getRequestData().getRemoteAddress();
            }
            // Errors caught inside the transaction come back in the result instead of being
            // thrown, so login and logged-out errors are also looked for there.
            final Throwable resultError = result == null ? null : result.getInvocationResult().getThrowable();
            if (resultError instanceof LoginException || resultError instanceof LoggedOutException) {
                invalidateSession = true;
            }
            if (sessionToken != null) {
                if (invalidateSession) {
                    // Login failed or logged out - invalidate the session
                    final String token = sessionToken;
                    final String address = remoteAddress;
                    // Invalidation runs in its own read-write transaction under system session
                    // data, separate from the invocation's transaction, which has already ended or
                    // rolled back.
                    invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
                        sessionHandler.invalidate(address, token);
                        return null;
                    });
                } else if (result != null && result.getSessionExpiration() != null) {
                    // The session has sessionTimeout defined, so update it
                    sessionHandler.updateTimeout(sessionToken, result.getSessionExpiration());
                }
            }
        }
    }

    /**
     * Looks up interceptor definitions by network, service interface and method name in the cache,
     * loading them on a miss. Each definition is bound to a new script accessor together with the
     * interceptor, service, method and context. Overloads share a cache entry because the key
     * holds only the method name. Scripts keep the order of the returned list.
     */
    @Override
    public ServiceInterceptorsAccessor resolveInterceptors(final Network network, final Class<? extends Service> serviceInterface, final Method method, final ServiceInterceptorContext context) {
        if (network == null) {
            return NOOP_ACCESSOR;
        }
        final ServiceInterceptorCacheKey key = new ServiceInterceptorCacheKey(network.getId(), serviceInterface, method.getName());
        final AccessorCacheValue cacheValue = cache.get(key, () -> {
            final List<ServiceInterceptor> serviceInterceptors = serviceInterceptorService.resolveInterceptors(network, serviceInterface, method);
            return AccessorCacheValue.create(serviceInterceptors);
        });
        final List<ServiceInterceptor> interceptors = cacheValue.unwrap(getApplicationContext());
        // An empty list falls back to the no-op accessor instead of an accessor with no scripts.
        if (CollectionHelper.isEmpty(interceptors)) {
            return NOOP_ACCESSOR;
        }
        // The deque is sized to the interceptor count and filled in list order; each script is a
        // fresh accessor bound to this call's context.
        final Deque<CustomScriptAccessor> scripts = new ArrayDeque<CustomScriptAccessor>(interceptors.size());
        for (final ServiceInterceptor interceptor : interceptors) {
            final CustomScriptAccessor script = customScriptService.newAccessor(interceptor.getScript(), interceptor.getScriptParameters())
                    .bind("interceptor", interceptor).bind("service", serviceInterface).bind("operation", method).bind("context", context);
            scripts.add(script);
        }
        return new ServiceInterceptorsAccessorImpl(scripts);
    }

    /**
     * Before setup is done, only the main built-in channel is accepted, and it gets system session
     * data; any other channel fails with InvalidNetworkException. After setup, the concrete
     * InvocationData subtype picks the session kind, checked in a fixed order. An unknown subtype
     * raises IllegalArgumentException.
     */
    @Override
    public SessionData resolveSessionData(final InvocationData invocation) {
        if (!setupService.isSetupDone()) {
            if (BuiltInChannel.MAIN.getInternalName().equals(invocation.getChannel())) {
                return toSystemSessionData(invocation);
            } else {
                throw new InvalidNetworkException();
            }
        }
        if (invocation instanceof GuestInvocationData) {
            return toGuestSessionData((GuestInvocationData) invocation);
        } else if (invocation instanceof StatelessUserInvocationData) {
            return toStatelessUserSessionData((StatelessUserInvocationData) invocation);
        } else if (invocation instanceof StatefulUserInvocationData) {
            return toStatefulUserSessionData((StatefulUserInvocationData) invocation);
        } else if (invocation instanceof OidcInvocationData) {
            return toOidcSessionData((OidcInvocationData) invocation);
        } else if (invocation instanceof AccessClientInvocationData) {
            return toAccessClientSessionData((AccessClientInvocationData) invocation);
        } else {
            throw new IllegalArgumentException(new StringBuilder("Invalid InvocationData received: ").append(invocation).toString());
        }
    }

    @PreDestroy
    public void shutdown() {
        // The null check covers destruction before initialize has created the pool.
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Builds request data aimed at the given network's default configuration, copying fields from
     * the current session's request data when there is one. The channel is the session's channel
     * name, or the main built-in channel when there is none. With no current request data, the
     * remote address is set to the loopback address. The network must have a default
     * configuration, because its id is read without a check.
     */
    private Pair<RequestData, String> doGetDataWithNetwork(final Network network) {
        final InvocationContext invocationContext = InvocationContext.get();
        final SessionData sessionData = invocationContext == null ? null : invocationContext.sessionData();
        final RequestData networkRequestData = new RequestData();
        final RequestData sourceRequestData = sessionData == null ? null : sessionData.getRequestData();
        if (sourceRequestData == null) {
            networkRequestData.setRemoteAddress("127.0.0.1");
        } else {
            // The copy happens before the network fields are set, so the network id, configuration
            // id and internal name set below take precedence over any copied values.
            conversionHandler.fill(sessionData.getRequestData(), networkRequestData);
        }
        String channel;
        if (sessionData != null && sessionData.getChannelName() != null) {
            channel = sessionData.getChannelName();
        } else {
            channel = BuiltInChannel.MAIN.getInternalName();
        }
        final Configuration configuration = network.getDefaultConfiguration();
        networkRequestData.setNetworkId(SimpleEntity.getId(network));
        networkRequestData.setConfigurationId(configuration.getId());
        networkRequestData.setNetworkInternalName(network.getInternalName());
        networkRequestData.setProcessedIds(true);
        return Pair.create(networkRequestData, channel);
    }

    /**
     * Resolves the method by exact name and parameter types on the service interface, and the bean
     * to run it on. It then runs the callback in a transaction under system session data built
     * from the invocation; the caller's own session is resolved inside that transaction. The
     * service log is written with the elapsed time, and a failed result gets an error log with the
     * operation Interface.method, for example AccountService.load.
     */
    private ServiceInvocationResult doInvoke(final InvocationData invocationData) {

        invocationData.checkConsistency();
        final Class<? extends Service> serviceInterface = invocationData.getServiceInterface();
        final Method serviceMethod;
        try {
            serviceMethod = serviceInterface.getMethod(invocationData.getMethodName(), invocationData.getParameterTypes());
        } catch (final Exception e) {
            // Any lookup failure, including a missing method or one with other parameter types,
            // becomes an IllegalInvocationException whose message lists the requested signature.
            throw new IllegalInvocationException(new StringBuilder("Unable to find ").append(serviceInterface.getSimpleName()).append(".").append(invocationData.getMethodName()).append("(").append(StringUtils.join(invocationData.getParameterTypes(), ", ")).append(")").toString());
        }

        // Get the proper service reference to invoke
        final Service service = resolveService(serviceInterface);

        final Transaction transaction = serviceMethod.getAnnotation(Transaction.class);
        final TransactionLevel transactionLevel;
        // Methods without a Transaction annotation run read-write, with a warning on every
        // invocation.
        if (transaction == null) {
            getLogger().warn(new StringBuilder("No @Transaction annotation for ").append(serviceMethod).append(". Assuming read-write.").toString());
            transactionLevel = TransactionLevel.READ_WRITE;
        } else {
            transactionLevel = transaction.value();
        }

        final ServiceInvocationTransactionCallback callback = new ServiceInvocationTransactionCallback(invocationData, serviceMethod, service);

        final long startTime = System.currentTimeMillis();

        final ServiceInvocationResult result = invokerHandler.runAsInTransaction(toSystemSessionData(invocationData), transactionLevel, callback);

        final InvocationResult invocationResult = result.getInvocationResult();

        final LogContext logContext = result.getLogContext();
        // The elapsed time spans the whole runAsInTransaction call, not just the service method.
        logContext.setTimeTaken(System.currentTimeMillis() - startTime).logService();

        if (!invocationResult.isSuccessful()) {
            final String operation = new StringBuilder(invocationData.getServiceInterface().getSimpleName()).append(".").append(invocationData.getMethodName()).toString();
            generateErrorLog(result.getNetworkId(), result.getConfigurationId(), invocationData.getChannel(), result.getLoggedUserId(), operation, invocationResult.getThrowable());
        }
        return result;
    }

    /**
     * Creates the log context for a service method, skipping success logs when it is annotated with {@link SkipServiceLog}.
     */
    private LogContext getLogContext(final SessionData sessionData, final Class<? extends Service> serviceInterface, final Method serviceMethod, final Pair<?, JsonNode> inputPair) {
        // Plain service calls have no custom web service id, so null is passed.
        final LogContext context = getLogContext(sessionData, null, serviceInterface.getSimpleName(), serviceMethod.getName(), inputPair);
        context.setSkipSuccess(serviceMethod.isAnnotationPresent(SkipServiceLog.class));

        return context;
    }

    /**
     * Compares the interface binary name plus the method name with the whitelist, so any overload
     * with a listed name matches; a null interface yields false.
     */
    private boolean isAllowedIfPasswordExpired(final InvocationData data) {
        final Class<? extends Service> serviceInterface = data.getServiceInterface();
        if (serviceInterface == null) {
            return false;
        }
        return PASSWORD_EXPIRED_WHITELIST.contains(new StringBuilder(serviceInterface.getName()).append(".").append(data.getMethodName()).toString());
    }

    /**
     * @return true if the method is one of the login methods
     */
    private boolean isForLogin(final InvocationData data) {
        final Class<? extends Service> serviceInterface = data.getServiceInterface();
        if (serviceInterface == null) {
            return false;
        }
        // Matches by name only, so any overload of login on either of the two services counts.
        String qualifiedName = new StringBuilder(serviceInterface.getName()).append(".").append(data.getMethodName()).toString();
        return ObjectHelper.isOneOf(qualifiedName,
                getQualifiedMethodName(LoginService.class, "login"),
                getQualifiedMethodName(InternalAuthService.class, "login"));
    }

    /**
     * Picks the first bean carrying the Security annotation that implements the interface, and
     * caches it per interface. At least one bean of the type must exist, counting singletons only
     * with eager init allowed, or an IllegalStateException is thrown. Without a Security bean, an
     * IllegalInvocationException is thrown. Only successful lookups are cached, so a failed one is
     * tried again on the next call.
     */
    private <T> T resolveService(final Class<T> serviceInterface) throws IllegalInvocationException {
        Service service = cachedServices.get(serviceInterface);
        if (service == null) {
            final Map<String, T> beans = getApplicationContext().getBeansOfType(serviceInterface, false, true);
            if (beans.isEmpty()) {
                throw new IllegalStateException(new StringBuilder("Could not find any registered bean for ").append(serviceInterface).toString());
            }
            final Map<String, Object> securityServices = getApplicationContext().getBeansWithAnnotation(Security.class);
            for (final Object bean : securityServices.values()) {
                if (serviceInterface.isInstance(bean)) {
                    service = (Service) bean;
                    break;
                }
            }
            if (service == null) {
                throw new IllegalInvocationException(new StringBuilder("No service security found for ").append(serviceInterface.getName()).toString());
            }
            cachedServices.put(serviceInterface, service);
            return (T) service;
        } else {
            return (T) service;
        }
    }

    private SessionData toAccessClientSessionData(final AccessClientInvocationData data) {
        // Requires a non-blank token; the login flag tells the factory whether this call is one of
        // the login methods.
        final String accessClientToken = data.getToken();
        if (StringHelper.isBlank(accessClientToken)) {
            throw new CredentialsNotSuppliedException("Access client token is required");
        }
        return SessionDataFactory.accessClient(isForLogin(data), data.getChannel(), accessClientToken, data.getRequestData());
    }

    private SessionData toGuestSessionData(final GuestInvocationData data) {
        return SessionDataFactory.guest(data.getRequestData(), data.getChannel());
    }

    private SessionData toOidcSessionData(final OidcInvocationData data) {
        final String accessToken = data.getAccessToken();
        // The token check runs before the whitelist check, so a missing token is reported as
        // missing credentials even for a method outside the whitelist.
        if (StringHelper.isBlank(accessToken)) {
            throw new CredentialsNotSuppliedException("Access token is required");
        }

        // For OIDC, only the whitelisted service methods are allowed
        final String methodName = new StringBuilder(data.getServiceInterface().getName()).append(".").append(data.getMethodName()).toString();
        PermissionHelper.checkContains(OIDC_WHITELIST, methodName);

        return SessionDataFactory.oidc(accessToken, data.getRequestData());
    }

    private SessionData toStatefulUserSessionData(final StatefulUserInvocationData data) {
        // Requires a non-blank session token. An explicit remote address on the invocation takes
        // precedence over the one in the request data.
        final String sessionToken = data.getSessionToken();
        if (StringHelper.isBlank(sessionToken)) {
            throw new CredentialsNotSuppliedException("Session token is required");
        }
        final RequestData requestData = data.getRequestData();
        String remoteAddress = requestData.getRemoteAddress();
        if (data.getRemoteAddress() != null) {
            remoteAddress = data.getRemoteAddress();
        }
        return SessionDataFactory.stateful(sessionToken, remoteAddress, requestData);
    }

    private SessionData toStatelessUserSessionData(final StatelessUserInvocationData data) {
        final String principalType = data.getPrincipalType();
        final String principal = data.getPrincipal();
        final String password = data.getPassword();
        // Both principal and password must be non-blank, while the principal type is passed
        // through unchecked together with the login and password-expired flags.
        if (StringHelper.isBlank(principal) || StringHelper.isBlank(password)) {
            throw new CredentialsNotSuppliedException("Both principal and password are required");
        }
        return SessionDataFactory.stateless(isForLogin(data), isAllowedIfPasswordExpired(data), data.getChannel(), principalType, principal, password, data.getRequestData());
    }

    private SessionData toSystemSessionData(final InvocationData invocationData) {
        // Built from the invocation's own request data and channel; doInvoke uses it to open the
        // transaction, and resolveSessionData uses it before setup is done.
        return SessionDataFactory.system(invocationData.getRequestData(), invocationData.getChannel());
    }

}
