package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.SessionProperties;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Handler for services regarding {@link Session}'s and access check/login
 */
public interface SessionHandler {

    /**
     * The data required to create a session
     */
    public static class CreateSessionParameters {
        /**
         * The session data is fixed at construction. The custom timeout and device values stay
         * null unless set.
         */
        private final SessionData sessionData;
        private TimeInterval customTimeout;
        private Long deviceConfirmationId;
        private Long deviceId;
        private String hmac;

        public CreateSessionParameters(final SessionData sessionData) {
            this.sessionData = sessionData;
        }

        public TimeInterval getCustomTimeout() {
            return customTimeout;
        }

        public Long getDeviceConfirmationId() {
            return deviceConfirmationId;
        }

        public Long getDeviceId() {
            return deviceId;
        }

        public String getHmac() {
            return hmac;
        }

        public SessionData getSessionData() {
            return sessionData;
        }

        public void setCustomTimeout(final TimeInterval customTimeout) {
            this.customTimeout = customTimeout;
        }

        /**
         * These three values are always set together; any of them may be null.
         */
        public void setTrustedParams(final Long deviceConfirmationId, final Long deviceId, final String hmac) {
            this.deviceConfirmationId = deviceConfirmationId;
            this.deviceId = deviceId;
            this.hmac = hmac;
        }
    }

    /**
     * The result for successful user access checks
     */
    public static class UserCheckResult {
        /**
         * Every getter except getChannel delegates to the locate result, so that result must be
         * non-null for those calls.
         */
        private final Channel channel;
        private final LocateUserResult locateUserResult;

        public UserCheckResult(final Channel channel, final LocateUserResult locateUserResult) {
            this.channel = channel;
            this.locateUserResult = locateUserResult;
        }

        public AccessClient getAccessClient() {
            return locateUserResult.getAccessClient();
        }

        public Channel getChannel() {
            return channel;
        }

        public LocateUserResult getLocateUserResult() {
            return locateUserResult;
        }

        public Pin getPin() {
            return locateUserResult.getPin();
        }

        public String getPrincipal() {
            return locateUserResult.getPrincipal();
        }

        public PrincipalType getPrincipalType() {
            return locateUserResult.getPrincipalType();
        }

        public Token getToken() {
            return locateUserResult.getToken();
        }

        public BasicUser getUser() {
            return locateUserResult.getBasicUser();
        }

    }

    /**
     * Attribute names shared as keys. Code that stores and code that reads a value must use the
     * same constant.
     */
    public static final String ATTR_USER = "user";
    public static final String ATTR_PRINCIPAL = "principal";
    public static final String ATTR_TRUSTED = "trusted";
    public static final String ATTR_SESSION_TOKEN = "sessionToken";
    public static final String ATTR_SESSION_PROPERTIES = "sessionProperties";
    public static final String ATTR_CHANNEL = "channel";
    public static final String ATTR_SESSION_TIMEOUT = "sessionTimeout";
    public static final String ATTR_REMOTE_ADDRESS = "remoteAddress";
    public static final String ATTR_QUERY = "query";

    /**
     * Checks if the given access client can access the system, without logging it in.
     * Returns the {@link AccessClient} when the access is granted.
     * @param network if given, authorization will be restricted to this network
     * @param channelName The channel which the access client wants to access
     * @param accessClientToken The token's value that will be parsed
     */
    AccessClient checkAccessClientAccess(boolean checkIdentityProvider, Network network, String channelName, String remoteAddress, String accessClientToken);

    /**
     * Checks if the given OIDC access token is valid, returning the {@link OidcAccessToken}
     * @param network The network which the token must be valid
     * @param channelName The channel which the token must be valid
     * @param accessToken The token that must be checked
     */
    OidcAccessToken checkOidcAccessToken(Network network, String channelName, String accessToken);

    /**
     * Verify if a session has a secondary password
     */
    void checkSecondaryPassword(String sessionToken) throws FrameworkException;

    /**
     * Checks if the user authorization is OK, without logging the user in.
     * In successful authorization, returns an {@link UserCheckResult}.
     *
     * @param network               The network which user is trying to access
     * @param channelName           The channel which user is trying to access
     * @param remoteAddress         The used remote address to check access
     * @param userIdentification    The identification which will be parsed
     * @param password              The password which will be checked
     * @param requiredGroups        If given, the authorization will fail if the user does not belong to one of these groups
     */
    UserCheckResult checkUserAccess(boolean checkIdentityProvider, boolean checkExpiredPassword, Network network, String channelName, String remoteAddress,
            UserLocatorVO userIdentification, String password, Set<Group> requiredGroups);

    /**
     * Clears the PIN creation token stored in the given session
     */
    void clearPinCreationToken(Session session);

    /**
     * Creates a new session for the given parameters
     */
    Session create(CreateSessionParameters parameters);

    /**
     * Returns the session with the given token, if it is valid
     */
    Session getIfValid(String remoteAddress, String sessionToken);

    /**
     * Returns the token used to create a Pin
     */
    String getPinCreationToken(Session session);

    /**
     * Returns the time interval after which the given session should timeout
     */
    TimeInterval getSessionTimeout(Session session);

    /**
     * Invalidates the given session token. Returns true if the token existed and was removed and false if it did not exist
     */
    boolean invalidate(String remoteAddress, String sessionToken);

    /**
     * Performs the login for the user, creating a new session when successful
     */
    Session login(String remoteAddress, String channelName, TimeInterval timeout, UserLocatorVO userIdentification, String password, Set<Group> requiredGroups)
            throws FrameworkException, LoginException, RemoteAddressBlockedException;

    /**
     * Removes all expired sessions
     */
    int purgeExpired();

    /**
     * Removes the given sessions
     */
    int remove(Collection<String> sessionTokens);

    /**
     * Deletes the given session
     */
    boolean remove(Session session);

    /**
     * Replaces the token on the given session
     */
    String replace(Session session);

    /**
     * Sets properties on the session
     */
    void setProperties(Session session, SessionProperties properties);

    /**
     * Updates the timeout for the given token
     */
    void updateTimeout(String token, TimeInterval timeout);
}
