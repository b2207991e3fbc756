/*
 * Checks how the parameters of an authorization response reach the client for each response mode.
 * QUERY form-encodes them into the query string, joining with & when the redirect URI already has
 * one, and FRAGMENT puts them after #. FORM_POST gives no URL, only a post URL and the parameters
 * unchanged. The single-argument constructor is a plain redirect, as used for the consent page.
 */
package org.alnovel.server.model.access.oidc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.model.access.oidcclients.ResponseMode;
import org.alnovel.server.rest.helpers.OidcApiHelper;
import org.alnovel.server.rest.model.OidcAuthorizeResult;
import org.junit.jupiter.api.Test;

/**
 * The browser is sent back to the client with the response parameters as the response mode says
 */
public class AuthorizeResponseTest {

    @Test
    public void redirectsByResponseMode() {
        // Insertion order is kept, so the expected strings can list code before state.
        final Map<String, String> params = new LinkedHashMap<>();
        // The space and the & are there to show the form encoding: the space becomes + and the &
        // becomes %26.
        params.put("code", "a b");
        params.put("state", "x&y");
        final OidcApiHelper helper = new OidcApiHelper();

        assertEquals("https://client/cb?code=a+b&state=x%26y",
                helper.toOidcAuthorizeResult(new AuthorizeResponse("https://client/cb", ResponseMode.QUERY, params)).getUrl());
        // The existing query parameter stays first, and the new ones follow after &.
        assertEquals("https://client/cb?x=1&code=a+b&state=x%26y",
                new AuthorizeResponse("https://client/cb?x=1", ResponseMode.QUERY, params).toString());
        assertEquals("https://client/cb#code=a+b&state=x%26y",
                new AuthorizeResponse("https://client/cb", ResponseMode.FRAGMENT, params).toString());

        final OidcAuthorizeResult post = helper.toOidcAuthorizeResult(new AuthorizeResponse("https://client/cb", ResponseMode.FORM_POST, params));
        assertNull(post.getUrl());
        assertEquals("https://client/cb", post.getPostUrl());
        assertEquals(params, post.getPostParams());

        // The consent page
        assertEquals("https://bank/consent/l1", helper.toOidcAuthorizeResult(new AuthorizeResponse("https://bank/consent/l1")).getUrl());
    }
}
