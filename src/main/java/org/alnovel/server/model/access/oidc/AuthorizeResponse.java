package org.alnovel.server.model.access.oidc;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.model.access.oidcclients.ResponseMode;

/**
 * Where the browser goes after an OpenID Connect authorization step: either a plain URL, such as
 * the consent page, or the client's redirect URI with the response parameters, sent as the given
 * response mode
 */
public class AuthorizeResponse {

    private final String url;
    private final ResponseMode responseMode;
    private final Map<String, String> parameters;

    public AuthorizeResponse(final String url) {
        this(url, null, null);
    }

    public AuthorizeResponse(final String url, final ResponseMode responseMode, final Map<String, String> parameters) {
        this.url = url;
        this.responseMode = responseMode;
        this.parameters = parameters == null ? Collections.emptyMap() : new LinkedHashMap<>(parameters);
    }

    /**
     * The response parameters, such as code and state, or error and error_description
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    public ResponseMode getResponseMode() {
        return responseMode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns whether the parameters are posted to the URL in a form, instead of being part of it
     */
    public boolean isPost() {
        return responseMode == ResponseMode.FORM_POST;
    }

    /**
     * Returns the URL with the parameters: in the query, or in the fragment for the fragment
     * response mode. Posted parameters are left out.
     */
    @Override
    public String toString() {
        if (parameters.isEmpty() || isPost() || url == null) {
            return url;
        }
        final String encoded = parameters.entrySet().stream()
                .filter(e -> e.getValue() != null)
                .map(e -> encode(e.getKey()) + "=" + encode(e.getValue()))
                .collect(Collectors.joining("&"));
        if (responseMode == ResponseMode.FRAGMENT) {
            return url + (url.contains("#") ? "&" : "#") + encoded;
        }
        return url + (url.contains("?") ? "&" : "?") + encoded;
    }

    private static String encode(final String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
