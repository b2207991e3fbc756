package org.alnovel.server.rest.helpers;

import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.rest.model.OidcAuthorizeResult;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to OpenID Connect
 */
@Component
public class OidcApiHelper {

    /**
     * Returns where the browser goes next: the URL, with the parameters, or, for the form post
     * response mode, the URL and the parameters to post to it
     */
    public OidcAuthorizeResult toOidcAuthorizeResult(final AuthorizeResponse response) {
        if (response == null) {
            return null;
        }
        final OidcAuthorizeResult result = new OidcAuthorizeResult();
        if (response.isPost()) {
            result.setPostUrl(response.getUrl());
            result.getPostParams().putAll(response.getParameters());
        } else {
            result.setUrl(response.toString());
        }
        return result;
    }
}
