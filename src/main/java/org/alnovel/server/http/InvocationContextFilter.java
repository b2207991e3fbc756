package org.alnovel.server.http;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.RequestContext;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.server.spring.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.util.ContentCachingResponseWrapper;
import org.springframework.web.util.WebUtils;

/**
 * Runs each request of the MVC controllers in an invocation context, as the service invoker runs a client's call: a read-write
 * transaction is opened as system, the session data of the request's credentials is resolved in it, and the request is handled as
 * that session. A request with a <code>Session-Token</code> header or parameter runs as that session, as does one with the browser
 * client's <code>Session-Prefix</code> and its cookie, any other as a guest, on the channel of the <code>Channel</code> header (the
 * main channel when missing). The transaction is rolled back when handling the request failed, and the {@link RequestContext} is
 * removed when the request ends. The answer is held until the transaction ends, so a client that acts on it, such as one that
 * exchanges a code just given, finds what the request saved.
 */
public class InvocationContextFilter extends OncePerRequestFilter {

    public static final String SESSION_TOKEN = "Session-Token";

    private InvokerHandler invokerHandler;
    private ServiceInvokerHandler serviceInvokerHandler;

    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain chain)
            throws ServletException, IOException {
        final RequestData requestData = ServletHelper.getRequestData(request);
        final String channel = StringUtils.defaultIfBlank(request.getHeader(RpcConfig.CHANNEL_HEADER), BuiltInChannel.MAIN.getInternalName());
        final String sessionToken = StringUtils.defaultIfBlank(StringUtils.defaultIfBlank(request.getHeader(SESSION_TOKEN),
                request.getParameter(SESSION_TOKEN)), WebRpcContentHandlerImpl.getSessionToken(request));
        final InvocationData invocation = StringUtils.isBlank(sessionToken) ? new GuestInvocationData(null, null, null, null, channel, requestData)
                : new StatefulUserInvocationData(null, null, null, null, channel, requestData, sessionToken, null);
        final ContentCachingResponseWrapper held = new ContentCachingResponseWrapper(response);
        try {
            invokerHandler.runAsInTransaction(SessionDataFactory.system(requestData, channel), TransactionLevel.READ_WRITE, status -> {
                final SessionData sessionData = serviceInvokerHandler.resolveSessionData(invocation);
                return invokerHandler.runAs(sessionData, () -> {
                    sessionData.checkConsistency();
                    chain.doFilter(request, held);
                    if (request.getAttribute(DispatcherServlet.EXCEPTION_ATTRIBUTE) != null || request.getAttribute(WebUtils.ERROR_EXCEPTION_ATTRIBUTE) != null) {
                        // The controller failed, and its error was answered: nothing it did is kept
                        status.setRollbackOnly();
                    }
                    return null;
                });
            });
        } catch (final IllegalStateException e) {
            // The invoker wraps the checked errors of the chain
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            } else if (e.getCause() instanceof ServletException) {
                throw (ServletException) e.getCause();
            }
            throw e;
        } finally {
            RequestContext.remove();
        }
        held.copyBodyToResponse();
    }

    @Override
    protected void initFilterBean() {
        final WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
        invokerHandler = context.getBean(InvokerHandler.class);
        serviceInvokerHandler = context.getBean(ServiceInvokerHandler.class);
    }
}
