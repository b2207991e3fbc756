package org.alnovel.model.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.model.access.RequestData;
import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.ParameterStorage;

/**
 * An HTTP request handed to a service, such as a call to a custom web service or the callback of an identity provider: the
 * request data, the method, the headers, parameters, cookies and credentials. Header names are case-insensitive.
 */
public class RequestInfo implements Serializable {

    private static final long serialVersionUID = -3206657113519935421L;

    private Map<String, Object> attributes = new LinkedHashMap<>();
    private AuthorizationData authorization;
    private ParameterStorage cookies = new MapParameterStorage();
    private Map<String, String> headers = new LinkedHashMap<>();
    private String method;
    private ParameterStorage parameters = new MapParameterStorage();
    private RequestData requestData;

    public Object getAttribute(final String name) {
        return attributes.get(name);
    }

    public AuthorizationData getAuthorization() {
        return authorization;
    }

    public ParameterStorage getCookies() {
        return cookies;
    }

    /**
     * Returns the value of the header with the given name, ignoring case, or null
     */
    public String getHeader(final String name) {
        for (final Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the first value of the parameter with the given name, or null
     */
    public String getParameter(final String name) {
        return parameters.getString(name);
    }

    public ParameterStorage getParameters() {
        return parameters;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public void setAttribute(final String name, final Object value) {
        attributes.put(name, value);
    }

    public void setAuthorization(final AuthorizationData authorization) {
        this.authorization = authorization;
    }

    public void setCookies(final ParameterStorage cookies) {
        this.cookies = cookies;
    }

    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setParameters(final ParameterStorage parameters) {
        this.parameters = parameters;
    }

    public void setRequestData(final RequestData requestData) {
        this.requestData = requestData;
    }
}
