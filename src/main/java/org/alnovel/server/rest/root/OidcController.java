package org.alnovel.server.rest.root;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.model.CredentialsNotSuppliedException;
import org.alnovel.model.access.InvalidAccessTokenException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.security.Security;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ClientRequest;
import org.alnovel.server.model.access.oidc.RevokeRequest;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.OidcException;
import org.alnovel.services.access.OidcInvocationData;
import org.alnovel.services.access.OidcService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The OpenID Connect endpoints that the discovery document publishes. The authorization endpoint (<code>oidc/authorize</code>)
 * sends the browser on to the consent page, or back to the client's redirect URI with the error; an error without a redirect
 * URI that the client allows is answered as text. The token and revocation endpoints (<code>oidc/token</code>,
 * <code>oidc/revoke</code>) take the client's id and secret as parameters or as the Basic authorization, the user info endpoint
 * (<code>oidc/userinfo</code>) the access token as the Bearer authorization, and they answer JSON, as does the key set
 * (<code>oidc/jwks</code>); their errors are the JSON object of the error's parameters.
 */
@Controller
public class OidcController {

    @Autowired
    @Security
    private OidcService oidcService;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private ServiceInvokerHandler serviceInvokerHandler;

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

    @RequestMapping(path = "oidc/token", method = RequestMethod.POST)
    public ResponseEntity<TokenResponse> token(final HttpServletRequest request) {
        final TokenRequest params = clientRequest(request, new TokenRequest());
        params.setGrantType(request.getParameter("grant_type"));
        params.setCode(request.getParameter("code"));
        params.setRedirectUri(request.getParameter("redirect_uri"));
        params.setRefreshToken(request.getParameter("refresh_token"));
        return json(HttpStatus.OK, oidcService.token(params));
    }

    @RequestMapping(path = "oidc/revoke", method = RequestMethod.POST)
    public ResponseEntity<Void> revoke(final HttpServletRequest request) {
        final RevokeRequest params = clientRequest(request, new RevokeRequest());
        params.setToken(request.getParameter("token"));
        oidcService.revoke(params);
        return ResponseEntity.ok().build();
    }

    /**
     * Answers the claims of the user as the session of the access token, which the service reads
     */
    @RequestMapping(path = "oidc/userinfo", method = { RequestMethod.GET, RequestMethod.POST })
    public ResponseEntity<Map<String, Object>> userInfo(final HttpServletRequest request) {
        final String accessToken = StringUtils.removeStartIgnoreCase(request.getHeader(HttpHeaders.AUTHORIZATION), "Bearer ");
        final OidcInvocationData invocation = new OidcInvocationData(OidcService.class, "userInfo", new Class<?>[0], new Object[0],
                BuiltInChannel.OIDC.getInternalName(), ServletHelper.getRequestData(request), StringUtils.trim(accessToken));
        return json(HttpStatus.OK, invokerHandler.runAs(serviceInvokerHandler.resolveSessionData(invocation), oidcService::userInfo));
    }

    @RequestMapping(path = "oidc/jwks", method = RequestMethod.GET)
    public ResponseEntity<Map<String, Object>> jwks() {
        return json(HttpStatus.OK, oidcService.getPublicKeys().toJSONObject());
    }

    /**
     * An error of the token or revocation endpoint: a failed client authentication is unauthorized, the others bad requests
     */
    @ExceptionHandler(OidcException.class)
    public ResponseEntity<Map<String, String>> oidcError(final OidcException e) {
        final Map<String, String> parameters = e.getResponse().getParameters();
        return json("invalid_client".equals(parameters.get("error")) ? HttpStatus.UNAUTHORIZED : HttpStatus.BAD_REQUEST, parameters);
    }

    /**
     * A missing, unknown, expired or revoked access token of the user info endpoint
     */
    @ExceptionHandler({ CredentialsNotSuppliedException.class, InvalidAccessTokenException.class })
    public ResponseEntity<Void> invalidToken() {
        return ResponseEntity.status(HttpStatus.UNAUTHORIZED).header(HttpHeaders.WWW_AUTHENTICATE, "Bearer error=\"invalid_token\"").build();
    }

    /**
     * Fills the client's id and secret of the request: its parameters, or its Basic authorization, whose parts are URL encoded
     */
    private <T extends ClientRequest> T clientRequest(final HttpServletRequest request, final T params) {
        params.setClientId(request.getParameter("client_id"));
        params.setClientSecret(request.getParameter("client_secret"));
        final String authorization = request.getHeader(HttpHeaders.AUTHORIZATION);
        if (StringUtils.startsWithIgnoreCase(authorization, "Basic ")) {
            final String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            params.setClientId(URLDecoder.decode(StringUtils.substringBefore(credentials, ":"), StandardCharsets.UTF_8));
            params.setClientSecret(URLDecoder.decode(StringUtils.substringAfter(credentials, ":"), StandardCharsets.UTF_8));
        }
        return params;
    }

    private <T> ResponseEntity<T> json(final HttpStatus status, final T body) {
        return ResponseEntity.status(status).contentType(MediaType.APPLICATION_JSON).body(body);
    }
}
