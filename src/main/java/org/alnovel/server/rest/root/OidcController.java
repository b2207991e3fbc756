package org.alnovel.server.rest.root;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.security.Security;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.services.access.OidcException;
import org.alnovel.services.access.OidcService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The OpenID Connect authorization endpoint that the discovery document publishes (<code>oidc/authorize</code>): the browser
 * goes on to the consent page, or back to the client's redirect URI with the error. An error without a redirect URI that the
 * client allows is answered as text.
 */
@Controller
public class OidcController {

    @Autowired
    @Security
    private OidcService oidcService;

    @RequestMapping("oidc/authorize")
    public ResponseEntity<String> authorize(final HttpServletRequest request) {
        final AuthorizeRequest params = new AuthorizeRequest();
        params.setClientId(request.getParameter("client_id"));
        params.setRedirectUri(request.getParameter("redirect_uri"));
        params.setResponseType(request.getParameter("response_type"));
        params.setResponseMode(request.getParameter("response_mode"));
        params.setScope(request.getParameter("scope"));
        params.setState(request.getParameter("state"));
        params.setNonce(request.getParameter("nonce"));
        params.setDisplay(request.getParameter("display"));
        params.setPrompt(request.getParameter("prompt"));
        params.setLoginHint(request.getParameter("login_hint"));
        AuthorizeResponse response;
        try {
            response = oidcService.authorize(params);
        } catch (final OidcException e) {
            response = e.getResponse();
            if (response.getUrl() == null || response.isPost()) {
                return ResponseEntity.badRequest().contentType(MediaType.TEXT_PLAIN).body(e.getMessage());
            }
        }
        return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(response.toString())).build();
    }
}
