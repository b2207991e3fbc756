/*
 * Represents a session authenticated by a raw OIDC access token string, which is checked only on
 * first use and then kept in a field. The logged user, the user principal and the products
 * accessor all come from that checked token, so the first call to any of them runs the check. The
 * channel is always the built-in OIDC channel, the session has no PIN, and passwords are never
 * reported as expired.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.Pin;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.users.OidcProductsAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * A client which is logged with an OIDC access token
 */
public class OidcSessionData extends UserSessionData {

    /**
     * The token exactly as the request supplied it; it is kept so the lazy check can use it later.
     */
    private final String accessToken;
    /**
     * The result of checking the token; it stays null until getAccessToken first runs.
     */
    private OidcAccessToken token;

    OidcSessionData(final String accessToken, final RequestData requestData) {
        super(requestData);
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessChannelName() {
        return getChannelName();
    }

    @Override
    public OidcAccessToken getAccessToken() {
        // The check runs only while no result is cached; if it returns null, the next call checks
        // again.
        if (token == null) {
            // The check runs as the system rather than as this session, and uses the network and
            // remote address of the request.
            token = runAsSystem(() -> {
                SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
                return sessionHandler.checkOidcAccessToken(getNetwork(), getRemoteAddress(), accessToken);
            });
        }
        return token;
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        UserAuthVO auth = super.getAuthenticatedUser();
        if (auth != null) {
            ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
            // Only a non-null result gets the access client attached, converted to its value
            // object; a null result is returned unchanged.
            auth.setAccessClient(conversionHandler.convert(AccessClientVO.class, getAccessClient()));
        }
        return auth;
    }

    @Override
    public String getChannelName() {
        return BuiltInChannel.OIDC.getInternalName();
    }

    @Override
    public Pin getPin() {
        return null;
    }

    @Override
    public boolean hasExpiredSecondaryPassword() {
        return false;
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        return doGetUserPrincipal().getBasicUser().getId();
    }

    @Override
    protected UserPrincipal doGetUserPrincipal() {
        // The principal is the token's authorization, so getting the user or its id here triggers
        // the token check.
        return getAccessToken().getAuthorization();
    }

    @Override
    protected boolean doHasExpiredPassword() {
        return false;
    }

    @Override
    protected ProductsAccessor resolveProductsAccessor(ProductsHandler productsHandler) {
        ProductsAccessor delegate = super.resolveProductsAccessor(productsHandler);
        // Keeps the accessor the superclass resolves and wraps it together with the checked token.
        return new OidcProductsAccessor(getAccessToken(), delegate);
    }
}
