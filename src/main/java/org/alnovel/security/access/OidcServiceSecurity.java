/*
 * Fronts the OIDC protocol service. Every method except userInfo forwards straight to the local
 * service without a check in this class. userInfo first requires that the session was
 * authenticated with an access token whose authorization includes the openid scope.
 * resolveEntityCheck returns null, so no entity visibility rule is supplied here.
 */
package org.alnovel.security.access;

import com.nimbusds.jose.jwk.JWKSet;

import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.OidcServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ConsentData;
import org.alnovel.server.model.access.oidc.ConsentParams;
import org.alnovel.server.model.access.oidc.OpenidConfiguration;
import org.alnovel.server.model.access.oidc.RevokeRequest;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.services.access.OidcException;
import org.alnovel.services.access.OidcService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class OidcServiceSecurity extends BaseServiceSecurity implements OidcService {
    @Autowired
    private OidcServiceLocal oidcService;

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // No entity visibility rule is defined for this service.
        return null;
    }

    public AuthorizeResponse approve(ConsentParams params) throws FrameworkException {
        // Forwards the consent parameters as given; this class adds no check for approval.
        return oidcService.approve(params);
    }

    @Override
    public AuthorizeResponse authorize(AuthorizeRequest params) throws FrameworkException, OidcException {
        return oidcService.authorize(params);
    }

    public AuthorizeResponse deny(String localKey) throws FrameworkException {
        // Denial is keyed only by the given string and is forwarded unchanged.
        return oidcService.deny(localKey);
    }

    @Override
    public ConsentData getConsentData(String consentKey) throws FrameworkException {
        return oidcService.getConsentData(consentKey);
    }

    @Override
    public OpenidConfiguration getOpenidConfiguration() throws FrameworkException {
        return oidcService.getOpenidConfiguration();
    }

    @Override
    public JWKSet getPublicKeys() throws FrameworkException {
        return oidcService.getPublicKeys();
    }

    @Override
    public void revoke(RevokeRequest revokeRequest) {
        oidcService.revoke(revokeRequest);
    }

    @Override
    public TokenResponse token(TokenRequest tokenRequest) throws FrameworkException {
        return oidcService.token(tokenRequest);
    }

    public Map<String, Object> userInfo() throws FrameworkException, OidcException {
        // The token is checked first because the scopes are read through it. Example: a session
        // authenticated by a token whose authorization lacks OPENID passes the first test and is
        // denied at the scope test; a session without a token is denied before any scope is read.
        SessionData sessionData = getSessionData();
        OidcAccessToken accessToken = sessionData.getAccessToken();
        if (accessToken == null) {
            throw new PermissionDeniedException("For accessing the userinfo, the authentication must be with an access token");
        }
        Set<Scope> scopes = accessToken.getAuthorization().getScopes();
        if (!scopes.contains(Scope.OPENID)) {
            throw new PermissionDeniedException("For accessing the userinfo, the openid scope is required");
        }
        return oidcService.userInfo();
    }
}
