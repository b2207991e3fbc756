/*
 * Session data for a stored Session, given either the Session itself or a session token plus
 * remote address. In the token case, the Session is loaded lazily through
 * SessionHandler.getIfValid on first need, and LoggedOutException is thrown if it is not valid.
 * Channel, PIN, identity provider, user id and principal are all read from that Session. The
 * session timeout is fetched from the SessionHandler whenever a Session is obtained.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.server.model.access.login.SessionSource;
import org.alnovel.utils.ObjectHelper;

/**
 * Session data created by logging in or querying the current session data
 */
public class StatefulUserSessionData extends UserSessionData {

    private String sessionToken;
    private final String remoteAddress;
    private String channelName;
    private Session session;
    private TimeInterval sessionTimeout;

    StatefulUserSessionData(final Session session, final RequestData requestData) {
        super(requestData);
        this.session = session;
        // The token and remote address are taken from the given Session rather than from the
        // request data.
        sessionToken = session.getSessionToken();
        remoteAddress = session.getRemoteAddress();
        final SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
        sessionTimeout = sessionHandler.getSessionTimeout(session);
    }

    StatefulUserSessionData(final String sessionToken, final String remoteAddress, final RequestData requestData) {
        super(requestData);
        this.sessionToken = sessionToken;
        // When no remote address is given, the request data's address is used, so requestData must
        // be non-null here.
        this.remoteAddress = ObjectHelper.defaultValue(remoteAddress, requestData.getRemoteAddress());
    }

    @Override
    public String getAccessChannelName() {
        return getChannelName();
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        final UserAuthVO auth = super.getAuthenticatedUser();
        if (auth != null) {
            // Adds this session's token to the authenticated user data returned by the superclass.
            auth.setSessionToken(sessionToken);
        }
        return auth;
    }

    @Override
    public String getChannelName() {
        // Resolved from the Session once and then cached.
        if (channelName == null) {
            channelName = getSession().getChannel().getInternalName();
        }
        return channelName;
    }

    @Override
    public IdentityProvider getIdentityProvider() {
        return getSession().getIdentityProvider();
    }

    @Override
    public Pin getPin() {
        return getSession().getPin();
    }

    @Override
    public String getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public Session getSession() {
        if (session == null) {
            final SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
            // The lookup runs as system, and the result is cached. Later calls reuse this Session
            // without checking it again.
            session = runAsSystem(() -> sessionHandler.getIfValid(remoteAddress, sessionToken), false);
            if (session == null) {
                throw new LoggedOutException();
            }
            sessionTimeout = sessionHandler.getSessionTimeout(session);
        }
        return session;
    }

    public TimeInterval getSessionTimeout() {
        // getSession fills sessionTimeout only when it actually loads the Session.
        if (sessionTimeout == null) {
            getSession();
        }
        return sessionTimeout;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void replaceSessionToken(final String newSessionToken) {
        // Only the token changes. A Session that is already cached stays in use.
        sessionToken = newSessionToken;
    }

    public void setSessionTimeout(final TimeInterval sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    @Override
    public String toString() {
        return "USER#" + getSession().getUser().getId() + ", session token: " + sessionToken;
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        return getSession().getUser().getId();
    }

    @Override
    protected UserPrincipal doGetUserPrincipal() {
        // The Session itself serves as the user principal.
        return getSession();
    }

    @Override
    protected boolean doHasExpiredPassword() {
        // When logging in with trusted device, do not verify password expiration
        if (getSession().getProperties().getSource() == SessionSource.TRUSTED_DEVICE) {
            return false;
        }
        return super.doHasExpiredPassword();
    }

    @Override
    protected boolean doHasPendingSecondaryPassword() {
        // Read from the Session, which is loaded first if needed.
        return getSession().isPendingSecondaryPassword();
    }

}
