package org.alnovel.server.spring.identity;

import java.net.URI;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.utils.RequestInfo;
import org.alnovel.security.Security;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.CallbackResult;
import org.alnovel.services.access.InternalIdentityProviderService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The browser's way to an identity provider and back: <code>identity/redirect/{requestId}</code> sends it to the provider,
 * keeping the request's id in a cookie, and the provider sends it back to <code>identity/callback</code>, whose outcome the
 * page that made the request gets as a push notification. The browser then goes where the result says, or the window
 * closes.
 */
@Controller
public class IdentityProviderController {

    private static final String REQUEST_ID_COOKIE = "identityProviderRequestId";

    @Autowired
    @Security
    private InternalIdentityProviderService internalIdentityProviderService;

    @RequestMapping("redirect/{requestId}")
    public ResponseEntity<Void> redirect(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("requestId") final String requestId) {
        final String url = internalIdentityProviderService.redirect(requestId, toRequestInfo(request));
        final Cookie cookie = new Cookie(REQUEST_ID_COOKIE, requestId);
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        response.addCookie(cookie);
        return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(url)).build();
    }

    @RequestMapping("callback")
    public ResponseEntity<String> callback(final HttpServletRequest request, @CookieValue(name = REQUEST_ID_COOKIE, required = false) final String requestId) {
        final CallbackResult result = internalIdentityProviderService.callback(requestId, toRequestInfo(request));
        if (result.getRedirectUrl() != null) {
            return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(result.getRedirectUrl())).build();
        }
        return ResponseEntity.ok().contentType(MediaType.TEXT_HTML).body("<script>window.close()</script>");
    }

    private static RequestInfo toRequestInfo(final HttpServletRequest request) {
        final RequestInfo info = new RequestInfo();
        info.setRequestData(ServletHelper.getRequestData(request));
        info.setMethod(request.getMethod());
        request.getParameterMap().forEach(info.getParameters()::setString);
        return info;
    }
}
