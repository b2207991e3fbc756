package org.alnovel.server.rest.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where the browser goes after an OpenID Connect authorization step: the URL, or the URL and
 * parameters to post to it
 */
public class OidcAuthorizeResult implements RestModel {

    private String url;
    private String postUrl;
    private Map<String, String> postParams = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(final String postUrl) {
        this.postUrl = postUrl;
    }

    public Map<String, String> getPostParams() {
        return postParams;
    }

    public void setPostParams(final Map<String, String> postParams) {
        this.postParams = postParams;
    }
}
