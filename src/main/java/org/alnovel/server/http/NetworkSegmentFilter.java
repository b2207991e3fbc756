package org.alnovel.server.http;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ServletHelper;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Serves the requests under a network's segment, as the program builds its URLs: the root URL, then <code>global</code> for the
 * global network or else the network's internal name, then the path. The segment is read into the request's {@link RequestData}
 * (whose base URL then ends with it), the network it names and its default configuration are resolved, and the request is forwarded
 * to the rest of its path, where the servlets answer as at the root: <code>/global/content/x</code> as <code>/content/x</code>, and <code>/global/</code>
 * (or <code>/global</code>) as <code>/</code>, the host page. A request whose first segment is one that the servlets or the web
 * application's files hold is served at the root, in no network. An unknown network is not found.
 */
public class NetworkSegmentFilter extends OncePerRequestFilter {

    /**
     * The segment of the global network
     */
    public static final String GLOBAL = "global";

    private final Set<String> rootSegments = new HashSet<>();
    private InvokerHandler invokerHandler;
    private RawEntityManagerHandler rawEntityManagerHandler;
    private ConfigurationHandler configurationHandler;

    /**
     * Returns the first segment of the given path, without slashes: <code>api</code> for <code>/api/*</code>
     */
    private static String firstSegment(final String path) {
        final String withoutSlash = StringUtils.removeStart(path, "/");
        final int slash = withoutSlash.indexOf('/');
        return slash < 0 ? withoutSlash : withoutSlash.substring(0, slash);
    }

    /**
     * Resolves the network of the request data's internal name, and its default configuration (the global default one without network)
     * as the request's configuration, unless its ids are resolved already
     */
    private void resolveNetwork(final RequestData requestData) {
        if (requestData.isProcessedIds()) {
            return;
        }
        final String internalName = requestData.getNetworkInternalName();
        requestData.setConfigurationId(invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_ONLY, status -> {
            final Network network = internalName == null || GLOBAL.equals(internalName) ? null
                    : rawEntityManagerHandler.find(Network.class, internalName);
            requestData.setNetworkId(network == null ? null : network.getId());
            return (network == null ? configurationHandler.getGlobalDefault() : network.getDefaultConfiguration()).getId();
        }));
        requestData.setProcessedIds(true);
    }

    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain chain)
            throws ServletException, IOException {
        final String path = request.getServletPath() + StringUtils.defaultString(request.getPathInfo());
        final String segment = firstSegment(path);
        if (segment.isEmpty() || rootSegments.contains(segment)) {
            chain.doFilter(request, response);
            return;
        }
        final String rest = path.substring(path.indexOf(segment) + segment.length());
        final String restSegment = firstSegment(StringUtils.stripStart(rest, "/"));
        if ("WEB-INF".equalsIgnoreCase(restSegment) || "META-INF".equalsIgnoreCase(restSegment)) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        final RequestData requestData = ServletHelper.getRequestData(request);
        requestData.setBaseUrl(requestData.getBaseUrl() + "/" + segment);
        requestData.setUri(StringUtils.removeStart(rest, "/"));
        requestData.setNetworkInternalName(segment);
        try {
            resolveNetwork(requestData);
        } catch (final EntityNotFoundException e) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        request.getRequestDispatcher(rest.isEmpty() ? "/" : rest).forward(request, response);
    }

    @Override
    protected void initFilterBean() {
        final ServletContext servletContext = getServletContext();
        for (final ServletRegistration registration : servletContext.getServletRegistrations().values()) {
            for (final String mapping : registration.getMappings()) {
                rootSegments.add(firstSegment(mapping));
            }
        }
        final Set<String> files = servletContext.getResourcePaths("/");
        if (files != null) {
            files.forEach(file -> rootSegments.add(firstSegment(file)));
        }
        final WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
        invokerHandler = context.getBean(InvokerHandler.class);
        rawEntityManagerHandler = context.getBean(RawEntityManagerHandler.class);
        configurationHandler = context.getBean(ConfigurationHandler.class);
    }
}
