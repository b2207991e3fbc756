/*
 * Answers the browser client's service calls, logins and push notification streams. init takes the
 * handlers and the server's JSON mapper from the Spring context, so every request depends on it
 * having run first. A POST either logs in or invokes a service method found from the path. Any
 * failure of either is caught and answered as a JSON error whose HTTP status follows its class. A
 * GET streams the session's events as server-sent events, subscribing as the session inside a
 * system transaction and ending the subscription when the stream closes.
 */
package org.alnovel.server.spring.webrpc;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.Service;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The server side of the browser client's calls, outside the controllers' invocation context, since each call runs in its own:
 * <ul>
 * <li><code>rpc/{part}/{X}RpcService/{method}</code> (POST, the arguments as a JSON array) invokes the method of the service
 * interface <code>org.alnovel.services.{part}.{X}Service</code> through the {@link ServiceInvokerHandler}, as a guest or as the
 * session of the request, and answers its result as JSON, or its error as a JSON object with its class name and state</li>
 * <li><code>content/login</code> (POST principalType, principal, password, identityProviderRequestId) logs in through the
 * {@link LoginService}, answering the prefix of the session token, whose rest goes in a cookie</li>
 * <li><code>content/push</code> (GET clientId) streams the push notifications of the session as server-sent events</li>
 * </ul>
 */
public class WebRpcServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger(WebRpcServlet.class);
    /**
     * A plain mapper, used to parse the argument array and for the fallback error body; typed
     * reading and writing go through content.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * For example, /users/UserRpcService/load gives the groups users, User and load, naming
     * org.alnovel.services.users.UserService and its method load; no dot can appear, so the path
     * cannot reach another package.
     */
    private static final Pattern SERVICE_PATH = Pattern.compile("/([a-z]+)/([A-Za-z0-9]+)RpcService/([A-Za-z0-9]+)");
    /**
     * Set on a login answer when an identity provider was not linked, with the name of the
     * reason's constant.
     */
    private static final String NOT_LINK_REASON = "X-Identity-Provider-Not-Link-Reason";
    /**
     * How long an event stream stays open: the browser opens it again, receiving the events it missed meanwhile
     */
    private static final long PUSH_MILLIS = TimeUnit.MINUTES.toMillis(2);
    /**
     * The longest wait for an event before a keep-alive line; the loop checks the end time only
     * between waits, so a stream can run up to 20 seconds past PUSH_MILLIS.
     */
    private static final long KEEP_ALIVE_SECONDS = 20;

    /**
     * Set only by init and not serialized with the servlet; null until init has run.
     */
    private transient ServiceInvokerHandler serviceInvokerHandler;
    private transient InvokerHandler invokerHandler;
    private transient PushNotificationHandler pushNotificationHandler;
    private transient WebRpcContentHandlerImpl content;

    @Override
    public void init() {
        final WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
        serviceInvokerHandler = context.getBean(ServiceInvokerHandler.class);
        invokerHandler = context.getBean(InvokerHandler.class);
        pushNotificationHandler = context.getBean(PushNotificationHandler.class);
        // The handler works on its own copy of the server's mapper, so its settings stay within
        // the web RPC calls.
        content = new WebRpcContentHandlerImpl(context.getBean(JsonConverter.class).getObjectMapper());
    }

    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        // Only the push stream is served by GET; any other path answers 405.
        if ("/content/push".equals(request.getServletPath())) {
            push(request, response);
        } else {
            response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
        }
    }

    @Override
    protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        // Set before the body or parameters are read, since their decoding uses it from the first
        // read.
        request.setCharacterEncoding(StandardCharsets.UTF_8.name());
        ServletHelper.setNoCache(response);
        try {
            if ("/content/login".equals(request.getServletPath())) {
                login(request, response);
            } else {
                invoke(request, response);
            }
        } catch (final Throwable e) {
            writeError(response, e);
        }
    }

    private String channel(final HttpServletRequest request) {
        // A missing or blank channel header means the main channel.
        return StringUtils.defaultIfBlank(request.getHeader(RpcConfig.CHANNEL_HEADER), BuiltInChannel.MAIN.getInternalName());
    }

    /**
     * Invokes the service method of the request's path, as a guest or the session of the request
     */
    private void invoke(final HttpServletRequest request, final HttpServletResponse response) throws Throwable {
        // A null path info becomes empty, fails the match and answers 400 through
        // IllegalInvocationException.
        final Matcher matcher = SERVICE_PATH.matcher(StringUtils.defaultString(request.getPathInfo()));
        if (!matcher.matches()) {
            throw new IllegalInvocationException("Invalid service path: " + request.getPathInfo());
        }
        final Class<?> type;
        try {
            type = Class.forName("org.alnovel.services." + matcher.group(1) + "." + matcher.group(2) + "Service");
        } catch (final ClassNotFoundException e) {
            throw new IllegalInvocationException("No service for " + request.getPathInfo());
        }
        // A class that exists but is not an interface extending Service answers the same error as
        // a missing one.
        if (!type.isInterface() || !Service.class.isAssignableFrom(type)) {
            throw new IllegalInvocationException("No service for " + request.getPathInfo());
        }
        @SuppressWarnings("unchecked")
        final Class<? extends Service> serviceInterface = (Class<? extends Service>) type;
        // The arguments are read before the method is chosen, because their count picks among
        // methods of the same name.
        final JsonNode arguments = readArguments(request);
        final Method method = findMethod(serviceInterface, matcher.group(3), arguments.size());
        final Object[] parameters = content.readParameters(serviceInterface, method, arguments);
        final RequestData requestData = ServletHelper.getRequestData(request);
        final String sessionToken = WebRpcContentHandlerImpl.getSessionToken(request);
        // No session token means a guest; otherwise the session named by the token is used, with
        // the remote address.
        final InvocationData invocation = sessionToken == null
                ? new GuestInvocationData(serviceInterface, method.getName(), method.getParameterTypes(), parameters, channel(request), requestData)
                : new StatefulUserInvocationData(serviceInterface, method.getName(), method.getParameterTypes(), parameters, channel(request), requestData,
                        sessionToken, requestData.getRemoteAddress());
        final InvocationResult result = serviceInvokerHandler.invoke(invocation);
        // Rethrown so that doPost's catch answers it with its status.
        if (!result.isSuccessful()) {
            throw result.getThrowable();
        }
        // The result is written as the interface declares its return type, not by its runtime
        // class.
        write(response, HttpServletResponse.SC_OK, "application/json", content.writeResult(serviceInterface, method, result.getResult()));
    }

    /**
     * Returns the method of the given name and number of parameters
     */
    static Method findMethod(final Class<?> serviceInterface, final String name, final int parameterCount) {
        final List<Method> methods = new ArrayList<>();
        // getMethods includes the public methods the interface inherits; default and static
        // methods are skipped.
        for (final Method method : serviceInterface.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == parameterCount && !method.isDefault()
                    && !Modifier.isStatic(method.getModifiers())) {
                methods.add(method);
            }
        }
        // Two methods of the same name and arity, such as search(String) and search(Query), answer
        // "More than one method" rather than guessing.
        if (methods.size() != 1) {
            throw new IllegalInvocationException((methods.isEmpty() ? "No method " : "More than one method ") + serviceInterface.getSimpleName() + "." + name
                    + " with " + parameterCount + " parameters");
        }
        return methods.get(0);
    }

    /**
     * Logs in with the request's credentials, answering the prefix of the new session's token
     */
    private void login(final HttpServletRequest request, final HttpServletResponse response) throws Throwable {
        final LoginDTO params = new LoginDTO();
        // A blank request id becomes null.
        params.setIdentityProviderRequestId(StringUtils.trimToNull(request.getParameter("identityProviderRequestId")));
        // Credentials go with a stateless invocation; only the principal type is trimmed, while
        // principal and password are passed as received.
        final InvocationData invocation = new StatelessUserInvocationData(LoginService.class, "login", new Class<?>[] { LoginDTO.class },
                new Object[] { params }, channel(request), ServletHelper.getRequestData(request), StringUtils.trimToNull(request.getParameter("principalType")),
                request.getParameter("principal"), request.getParameter("password"));
        final InvocationResult result = serviceInvokerHandler.invoke(invocation);
        if (!result.isSuccessful()) {
            throw result.getThrowable();
        }
        // The login result is taken as a UserLoginResult, for its session token and any reason an
        // identity provider was not linked.
        final UserLoginResult login = (UserLoginResult) result.getResult();
        final IdentityProviderNotLinkReason notLinkReason = login.getIdentityProviderNotLinkReason();
        if (notLinkReason != null) {
            response.setHeader(NOT_LINK_REASON, notLinkReason.name());
        }
        // For example, a 32-character token sends its first 16 characters as the body and the
        // other 16 in the HttpOnly cookie named Session- plus that prefix.
        write(response, HttpServletResponse.SC_OK, "text/plain", WebRpcContentHandlerImpl.setSessionCookie(request, response, login.getSessionToken()));
    }

    /**
     * Streams the push notifications of the request's session, until the time of a stream passes or the client leaves
     */
    private void push(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        final String clientId = request.getParameter("clientId");
        // Checked before anything is subscribed, so a blank id answers 400 with no side effects.
        if (StringUtils.isBlank(clientId)) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        final RequestData requestData = ServletHelper.getRequestData(request);
        final String channel = channel(request);
        final String sessionToken = WebRpcContentHandlerImpl.getSessionToken(request);
        // Service, method and arguments are null because this invocation only serves to resolve
        // the session.
        final InvocationData invocation = sessionToken == null ? new GuestInvocationData(null, null, null, null, channel, requestData)
                : new StatefulUserInvocationData(null, null, null, null, channel, requestData, sessionToken, null);
        final PushNotificationEventFilter filter = new PushNotificationEventFilter();
        filter.setTypes(allEventTypes());
        final BlockingQueue<PushNotificationEvent<?>> events = new LinkedBlockingQueue<>();
        final String subscription;
        try {
            // The subscription is made in a read-write transaction as the system, then as the
            // resolved session, after its consistency is checked.
            subscription = invokerHandler.runAsInTransaction(SessionDataFactory.system(requestData, channel), TransactionLevel.READ_WRITE, status -> {
                final SessionData sessionData = serviceInvokerHandler.resolveSessionData(invocation);
                return invokerHandler.runAs(sessionData, () -> {
                    sessionData.checkConsistency();
                    // Last-Event-ID is the id the browser sends when it reconnects, per the
                    // server-sent events standard, so the handler can resume after it.
                    return pushNotificationHandler.subscribe(clientId, request.getHeader("Last-Event-ID"), filter, event -> {
                        // Null events are dropped, since a LinkedBlockingQueue throws on adding
                        // null.
                        if (event != null) {
                            events.add(event);
                        }
                    });
                });
            });
        } catch (final Exception e) {
            // A failure here comes before any stream header is written, so it is still answered as
            // a JSON error with its status.
            writeError(response, e);
            return;
        }
        response.setContentType("text/event-stream");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        ServletHelper.setNoCache(response);
        final PrintWriter out = response.getWriter();
        // Tells the browser to reconnect one second after the stream closes.
        out.print("retry: 1000\n\n");
        out.flush();
        final long end = System.currentTimeMillis() + PUSH_MILLIS;
        try {
            // checkError also reports a broken connection, which ends the loop once the client has
            // left.
            while (System.currentTimeMillis() < end && !out.checkError()) {
                final PushNotificationEvent<?> event = events.poll(KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
                if (event == null) {
                    // A comment line, which EventSource ignores; it gives checkError a write to
                    // notice a closed connection on.
                    out.print(": keep-alive\n\n");
                } else {
                    // Each event's id, its type's name and its data as JSON with its class.
                    out.print("id: " + event.getId() + "\nevent: " + event.getType().name() + "\ndata: " + content.writeValue(event.getData()) + "\n\n");
                }
                out.flush();
            }
        } catch (final InterruptedException e) {
            // Restores the interrupt flag; the finally block still ends the subscription.
            Thread.currentThread().interrupt();
        } finally {
            // The events until the client comes back are kept for it
            pushNotificationHandler.timeout(subscription);
        }
    }

    private JsonNode readArguments(final HttpServletRequest request) throws IOException {
        final JsonNode arguments = JSON.readTree(request.getReader());
        // An empty body or one that is not an array, such as {"a":1}, answers 400.
        if (arguments == null || !arguments.isArray()) {
            throw new IllegalInvocationException("The arguments must be a JSON array");
        }
        return arguments;
    }

    /**
     * Returns every type of push notification event: a client receives those of its session
     */
    private static Set<PushNotificationEventType<?>> allEventTypes() {
        final Set<PushNotificationEventType<?>> types = new LinkedHashSet<>();
        for (final Field field : PushNotificationEventType.class.getFields()) {
            // Only public static fields declared exactly as PushNotificationEventType are taken;
            // the set drops duplicates.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == PushNotificationEventType.class) {
                try {
                    types.add((PushNotificationEventType<?>) field.get(null));
                } catch (final IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return types;
    }

    private void write(final HttpServletResponse response, final int status, final String contentType, final String body) throws IOException {
        response.setStatus(status);
        // The content type and encoding are set before getWriter, so the writer uses UTF-8.
        response.setContentType(contentType);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.getWriter().write(body);
    }

    private void writeError(final HttpServletResponse response, final Throwable error) throws IOException {
        final int status = WebRpcContentHandlerImpl.status(error);
        // Only errors that map to 500 are logged; expected outcomes, such as a ValidationException
        // answered 422, are not.
        if (status == HttpServletResponse.SC_INTERNAL_SERVER_ERROR) {
            LOG.error("Error answering a call of the client", error);
        }
        String json;
        try {
            // The full error carries the fields of its classes in the program.
            json = content.writeError(error);
        } catch (final IOException e) {
            LOG.error("Error writing an error to the client", e);
            // The fallback keeps just the class name and message; a null message is written as
            // JSON null.
            json = JSON.createObjectNode().put("className", error.getClass().getName()).put("message", error.getMessage()).toString();
        }
        write(response, status, "application/json", json);
    }
}
