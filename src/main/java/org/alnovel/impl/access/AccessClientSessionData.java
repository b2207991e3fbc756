/*
 * Session data for a request authenticated with an access client token. It keeps the login flag,
 * channel name and token, and resolves the AccessClient lazily on the first call to
 * getAccessClient, by running SessionHandler's check as system. The logged user id, the user
 * principal and toString all go through that method, so calling any of them triggers the check.
 * There is no PIN, and both password expiry checks always report false.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Pin;
import org.alnovel.model.access.RequestData;

/**
 * Session data of a user authenticated through the token of one of its access clients
 */
public class AccessClientSessionData extends UserSessionData {

    private final boolean forLogin;
    private final String channelName;
    private final String token;
    private AccessClient accessClient;

    AccessClientSessionData(final boolean forLogin, final String channelName, final String token, final RequestData requestData) {
        super(requestData);
        this.forLogin = forLogin;
        this.channelName = channelName;
        this.token = token;
    }

    @Override
    public String getAccessChannelName() {
        return getChannelName();
    }

    /**
     * The access client is checked on first use, as system, and then kept
     */
    @Override
    public AccessClient getAccessClient() {
        // The null field is the only sign that the client is not yet resolved. If the check
        // throws, nothing is cached and the next call tries again.
        if (accessClient == null) {
            accessClient = runAsSystem(() -> {
                final SessionHandler sessionHandler = bean(SessionHandler.class);
                return sessionHandler.checkAccessClientAccess(forLogin, getNetwork(), channelName, getRemoteAddress(), token);
            });
        }
        return accessClient;
    }

    @Override
    public String getChannelName() {
        return channelName;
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
    public String toString() {
        // Calling this triggers the access client check if it has not run yet.
        return "ACCESS_CLIENT#" + getAccessClient().getId();
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        return getAccessClient().getUser().getId();
    }

    @Override
    protected UserPrincipal doGetUserPrincipal() {
        return getAccessClient();
    }

    /**
     * Access clients authenticate without the user's password
     */
    @Override
    protected boolean doHasExpiredPassword() {
        return false;
    }

}
