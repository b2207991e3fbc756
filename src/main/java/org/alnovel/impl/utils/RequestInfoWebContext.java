/*
 * Adapts a RequestInfo and ResponseInfo pair to the pac4j WebContext contract. Request reads such
 * as URL, headers, parameters, cookies and attributes delegate to the RequestInfo and its
 * RequestData. Cookies and headers that pac4j writes are copied onto the ResponseInfo. Scheme,
 * host and port are all derived from the request's base URL. Session data lives in the
 * caller-supplied storage map, which is wrapped lazily in a MapSessionStore keyed by the session
 * id, with a callback that passes that id to storageDestroyer.
 */
package org.alnovel.impl.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.CookieInfo;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ParameterStorage;
import org.pac4j.core.context.Cookie;
import org.pac4j.core.context.WebContext;
import org.pac4j.core.context.session.SessionStore;

/**
 * Creates a {@link WebContext} from a {@link RequestInfo}
 */
public class RequestInfoWebContext implements WebContext {

    private final RequestInfo request;
    private final ResponseInfo response;
    private final String sessionId;
    /**
     * Session attribute map handed as-is to the MapSessionStore, so both work on the same map
     * instance.
     */
    private final Map<String, Object> storage;
    private final Consumer<String> storageDestroyer;
    /**
     * Null until the first getSessionStore call, then reused, so every later call returns the same
     * store.
     */
    private MapSessionStore session;

    public RequestInfoWebContext(final RequestInfo request, final ResponseInfo response, final String sessionId, final Map<String, Object> storage, final Consumer<String> storageDestroyer) {
        this.request = request;
        this.response = response;
        this.sessionId = sessionId;
        this.storage = storage;
        this.storageDestroyer = storageDestroyer;
    }

    @Override
    public void addResponseCookie(final Cookie cookie) {
        // Copies every pac4j cookie attribute one by one into a CookieInfo, the type the response
        // takes.
        final CookieInfo info = new CookieInfo(cookie.getName(), cookie.getValue());
        info.setComment(cookie.getComment());
        info.setDomain(cookie.getDomain());
        info.setExpiry(cookie.getExpiry());
        info.setHttpOnly(cookie.isHttpOnly());
        info.setMaxAge(cookie.getMaxAge());
        info.setPath(cookie.getPath());
        info.setSecure(cookie.isSecure());
        info.setVersion(cookie.getVersion());
        response.addCookie(info);
    }

    @Override
    public String getFullRequestURL() {
        final RequestData requestData = request.getRequestData();
        return requestData.getBaseUrl() + "/" + requestData.getUri();
    }

    @Override
    public String getPath() {
        return request.getRequestData().getUri();
    }

    @Override
    public String getRemoteAddr() {
        return request.getRequestData().getRemoteAddress();
    }

    public RequestInfo getRequest() {
        return request;
    }

    @Override
    public Optional<?> getRequestAttribute(final String name) {
        return Optional.ofNullable(request.getAttribute(name));
    }

    @Override
    public Collection<Cookie> getRequestCookies() {
        ParameterStorage cookies = request.getCookies();
        // Builds one pac4j Cookie per stored cookie name, with only its name and value set.
        return CollectionHelper.asStream(cookies.getNames()).map(n -> new Cookie(n, cookies.getString(n))).collect(Collectors.toList());
    }

    @Override
    public Optional<String> getRequestHeader(final String name) {
        return Optional.ofNullable(request.getHeader(name));
    }

    @Override
    public String getRequestMethod() {
        return request.getMethod();
    }

    @Override
    public Optional<String> getRequestParameter(final String name) {
        return Optional.ofNullable(request.getParameter(name));
    }

    @Override
    public Map<String, String[]> getRequestParameters() {
        ParameterStorage params = request.getParameters();
        String[] emptyArray = new String[0];
        // Maps each parameter name to all of its values as an array; the shared empty array only
        // tells toArray the element type.
        return CollectionHelper.asStream(params.getNames()).collect(Collectors.toMap(n -> n, n -> params.getStringList(n).toArray(emptyArray)));
    }

    @Override
    public String getScheme() {
        final String url = request.getRequestData().getBaseUrl();
        final int pos = url.indexOf(":");
        return url.substring(0, pos);
    }

    @Override
    public String getServerName() {
        try {
            // The host is parsed from the base URL; an unparseable base URL falls back to
            // "localhost".
            return new URL(request.getRequestData().getBaseUrl()).getHost();
        } catch (final MalformedURLException e) {
            return "localhost";
        }
    }

    @Override
    public int getServerPort() {
        try {
            // URL.getPort returns -1 when the base URL names no port; that case and a parse failure
            // yield the 443 or 80 default.
            final int port = new URL(request.getRequestData().getBaseUrl()).getPort();
            return port != -1 ? port : (isSecure() ? 443 : 80);
        } catch (final MalformedURLException e) {
            return isSecure() ? 443 : 80;
        }
    }

    @Override
    public SessionStore<RequestInfoWebContext> getSessionStore() {
        if (session == null) {
            // The lambda captures this context's sessionId, so when the store runs the callback,
            // storageDestroyer receives that id.
            session = new MapSessionStore(this.sessionId, storage, () -> this.storageDestroyer.accept(this.sessionId));
        }
        return session;
    }

    @Override
    public boolean isSecure() {
        return request.getRequestData().isSecure();
    }

    @Override
    public void setRequestAttribute(final String name, final Object value) {
        request.setAttribute(name, value);

    }

    @Override
    public void setResponseContentType(final String content) {
        // The content type is written as a plain Content-Type header through the same setHeader
        // call used by setResponseHeader.
        response.setHeader("Content-Type", content);
    }

    @Override
    public void setResponseHeader(final String name, final String value) {
        response.setHeader(name, value);
    }

}
