/*
 * Manages user sessions. It checks users, channels, passwords and devices before a stateful login
 * or a stateless request, creates persisted sessions with random tokens, resolves tokens back to
 * sessions, and invalidates or purges them. Expiration times are kept per token in the session
 * timeout handler, apart from the database rows: creation records them, and removals clear them
 * only after the transaction commits, while publishing a logged-out push notification for each
 * token. When the default configuration enables a custom session script, that script is asked
 * first to resolve, create, log out or update sessions, and the database flow runs only when the
 * script gives no usable result. The shared PIN creation token storage is obtained in initialize,
 * which must run before create or any PIN token method, and on application startup the expirations
 * of all persisted sessions are rebuilt.
 */
package org.alnovel.impl.access;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.jpa.impl.JPADeleteClause;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QSession;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.SessionProperties;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomSessionConfiguration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.LoginHistoryLog;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.cluster.SharedStorageType;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.UserStatusException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.InaccessiblePrincipalException;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.InvalidDeviceConfirmationException;
import org.alnovel.model.access.InvalidPinRemovedException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.OperatorWithPendingAgreementsException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.SecondaryLoginConfirmationField;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.UnauthorizedURLException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.scripts.SessionHandlingScriptFunction;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.users.LocateUserException;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.access.login.SessionSource;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component that also listens for application initialization, so the expiration tracker is
 * filled from the database once at startup.
 */
@Component
public class SessionHandlerImpl extends BaseGlobalHandlerImpl implements SessionHandler, ApplicationInitializationListener {

    /**
     * Mutable bag of inputs for the private create method. It is filled either from
     * CreateSessionParameters or by login. Login leaves the identity provider and the three device
     * fields null, so a password login never attaches a device confirmation.
     */
    public static class SessionDescriptor {
        public Channel channel;
        public String remoteAddress;
        public TimeInterval customSessionTimeout;
        /**
         * Supplies the user, the principal type and any trusted device. Create rejects a null
         * principal, a principal without a user and a principal without a principal type.
         */
        public UserPrincipal userPrincipal;
        public Pin pin;
        public IdentityProvider identityProvider;
        /**
         * For a non-trusted-device principal, the confirmation id, device id and hmac are all
         * required (with a non-blank hmac) before a device confirmation is validated. For a
         * trusted-device principal, only the confirmation id and hmac go to the trusted device
         * check.
         */
        public Long deviceConfirmationId;
        public Long deviceId;
        public String hmac;
    }

    /**
     * Upper bound for the timeout of sessions created from a trusted device. It is also the fixed
     * timeout set when setProperties switches a session's source to anything other than LOGIN.
     */
    private static final TimeInterval TRUSTED_DEVICE_TIMEOUT = TimeInterval.HALF_DAY;

    /**
     * Length of the random alphanumeric session tokens and of the PIN creation tokens.
     */
    private static final int SESSION_ID_SIZE = 32;

    /**
     * Querydsl root for the Session entity, used by every session query and delete here.
     */
    private static final QSession $ = QSession.session;

    @Autowired
    private InvokerHandler invokerHandler;

    @Autowired
    private SessionTimeoutHandler sessionTimeoutHandler;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private AccessClientServiceLocal accessClientService;
    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;
    @Autowired
    private OidcServiceLocal oidcService;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private UserLocatorHandler userLocatorHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    @Autowired
    private AgreementLogServiceLocal agreementLogService;
    @Autowired
    private ConversionHandler conversionHandler;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;
    @Autowired
    private UserSearchHandler userSearchHandler;
    @Autowired
    private ClusterHandler clusterHandler;

    /**
     * Maps a session token to the single-use token that allows creating a PIN. It is shared
     * cluster storage, so every node sees the same entries, and it stays null until initialize
     * runs.
     */
    private SharedStorage<String, String> pinCreationTokenStorage;

    /**
     * Stateless access (or login when forLogin is true) through an access client token. The
     * channel usage is checked first, then the client is resolved by network, address and token.
     * Common user checks run with no password callback. Any exception from the lookup propagates
     * unchanged.
     */
    @Override
    public AccessClient checkAccessClientAccess(final boolean forLogin, final Network network, final String channelName, final String remoteAddress, final String accessClientToken) {
        Channel channel = getChannelAndCheckUsage(forLogin, channelName);
        final AccessClient accessClient = accessClientService.findForAccess(network, remoteAddress, accessClientToken);
        checkUserAccess(accessClient, forLogin, channel, null);
        return accessClient;
    }

    /**
     * OIDC access is never a login, so the OIDC channel must be stateless. The common checks then
     * run against the token's authorization. Because forLogin is false, they also reject users
     * with a secondary password or channels that require a trusted device.
     */
    @Override
    public OidcAccessToken checkOidcAccessToken(final Network network, final String remoteAddress, final String accessToken) {
        Channel channel = getChannelAndCheckUsage(false, BuiltInChannel.OIDC.getInternalName());
        OidcAccessToken token = oidcService.findAccessToken(network, remoteAddress, accessToken);
        checkUserAccess(token.getAuthorization(), false, channel, null);
        return token;
    }

    /**
     * The pending flag is cleared only after the accessor's check returns. An exception thrown by
     * the check leaves the current session still pending.
     */
    @Override
    public void checkSecondaryPassword(final String password) {
        passwordHandler.accessor(CredentialUsage.SECONDARY).check(password, SecondaryLoginConfirmationField.confirmation());
        final Session session = getSessionData().getSession();
        session.setPendingSecondaryPassword(false);
    }

    /**
     * Shared by login and stateless password access. The order is: input sanity, blocked address,
     * channel usage, user lookup, group filter, failed-attempt recording, then the common checks
     * with the password verified inside them. A null allowedGroups accepts any group.
     */
    @Override
    public UserCheckResult checkUserAccess(final boolean forLogin, final boolean allowIfPasswordExpired, final Network network, final String channelName, final String remoteAddress, final UserLocatorVO locator, final String password, final Set<Group> allowedGroups) {
        // Rejected before any lookup. A blank password or an invalid locator therefore never
        // counts as a failed attempt against the address.
        if (!ModelHelper.isValid(locator) || StringHelper.isBlank(password)) {
            throw new LoginException();
        }
        // Check for blocked remote address
        if (failedActionHandler.isBlocked(remoteAddress)) {
            throw new RemoteAddressBlockedException();
        }

        // Check the channel
        Channel channel = getChannelAndCheckUsage(forLogin, channelName);

        // The guest configuration is read only for logins, because it is used only to record
        // anonymous failures.
        SessionData sessionData = InvocationContext.getSessionData();
        final ConfigurationAccessor guestConfiguration = forLogin ? sessionData.getConfiguration() : null;

        // Locate and validate the user
        final LocateUserResult locate;
        try {
            // Returns null when the channel is disabled in the current configuration, when no user
            // is found, or when the user is inactive or its group is disabled.
            locate = validateUser(network, channel, sessionData, locator);
        } catch (final UserStatusException e) {
            // Status problems raised during lookup surface as a LoginException that carries the
            // user status.
            throw new LoginException(e.getUserStatus());
        }

        BasicUser user = locate == null ? null : locate.getBasicUser();

        // A user outside the allowed groups is handled exactly like an unknown user. For example,
        // with allowedGroups {A} and a user in group B, user becomes null and the same
        // LoginException follows.
        if ((user != null) && (allowedGroups != null) && !allowedGroups.contains(user.getUser().getGroup())) {
            user = null;
        }

        if (user == null) {
            // Only login attempts count toward blocking. Stateless checks for an unknown user just
            // fail.
            if (forLogin) {
                // Register an invalid anonymous login attempt
                Integer failures = guestConfiguration.getInvalidUsernameAttempts();
                TimeInterval blockTime = guestConfiguration.getRemoteAddressBlockTime();
                // Uses the guest configuration's attempt limit and block time, and returns whether
                // this failure has now blocked the address.
                boolean isBlocked = failedActionHandler.recordGuestFailure(FailedAction.FAILED_PRINCIPAL, remoteAddress, locator, failures, blockTime);
                if (isBlocked) {
                    throw new RemoteAddressBlockedException();
                }
            }
            // The exception carries the locator rendered as a string.
            throw new LoginException(UserLocatorHandler.asString(locator));
        }

        // The password check is deferred so that it runs inside the common checks. That is after
        // the channel configuration is found enabled and the principal type is allowed, but before
        // channel accessibility, URL and agreement checks. A channel configuration without an
        // access password type rejects every password login.
        Consumer<ChannelConfiguration> checkPassword = channelConfiguration -> {
            PasswordType accessPasswordType = channelConfiguration == null ? null : channelConfiguration.getAccessPassword();
            if (accessPasswordType == null) {
                throw new LoginException();
            } else {
                checkPassword(allowIfPasswordExpired, password, locate, channelConfiguration);
            }
        };

        // Check common access
        checkUserAccess(locate, forLogin, channel, checkPassword);

        // Return the found result
        return new UserCheckResult(channel, locate);
    }

    /**
     * Removes the PIN creation token stored under the session's token. Nothing else about the
     * session is touched.
     */
    @Override
    public void clearPinCreationToken(final Session session) {
        pinCreationTokenStorage.remove(session.getSessionToken());
    }

    @Override
    public Session create(final CreateSessionParameters params) {
        SessionData sessionData = params.getSessionData();
        // Fall back to the username principal type
        PrincipalType principalType = sessionData.getPrincipalType();
        if (principalType == null) {
            principalType = principalTypeService.getUsername();
        }
        // The session data itself acts as the principal, and its channel, address, PIN and
        // identity provider are copied alongside the parameters' timeout and device fields.
        SessionDescriptor descriptor = new SessionDescriptor();
        descriptor.channel = sessionData.getChannel();
        descriptor.remoteAddress = sessionData.getRemoteAddress();
        descriptor.pin = sessionData.getPin();
        descriptor.identityProvider = sessionData.getIdentityProvider();
        descriptor.customSessionTimeout = params.getCustomTimeout();
        descriptor.userPrincipal = sessionData;
        descriptor.deviceConfirmationId = params.getDeviceConfirmationId();
        descriptor.deviceId = params.getDeviceId();
        descriptor.hmac = params.getHmac();
        return create(descriptor);
    }

    /**
     * A null token resolves to nothing. With a custom session script, a non-null session from
     * RESOLVE is returned without consulting the expiration tracker or the database. Otherwise the
     * tracker must know the token and its expiration must not have passed before the database is
     * queried.
     */
    @Override
    public Session getIfValid(final String remoteAddress, final String token) {
        if (token == null) {
            return null;
        }
        final Channel channel = getSessionData().getChannel();
        final ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = configuration.getCustomSessionConfiguration();
        if (customSession != null && customSession.isEnabled()) {
            Object result = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters()).bind("sessionToken", token).bind("channel", channel).bind("remoteAddress", remoteAddress).run(SessionHandlingScriptFunction.RESOLVE);
            // A Session result is used as is. A user or locate result is wrapped in a new session.
            // Anything else goes through the conversion handler, and only a null from it falls
            // through to the regular lookup.
            Session session = scriptResultToSession(result, remoteAddress, token, channel);
            if (session != null) {
                return session;
            }
        }
        // Null means the tracker has no entry for the token, which happens for unknown, removed or
        // never-tracked tokens. Such tokens are rejected without a database query.
        Long expiration = sessionTimeoutHandler.getExpiration(token);
        // Check if the session exists at all
        if (expiration == null) {
            return null;
        }
        // Check if it's not expired
        if (expiration < System.currentTimeMillis()) {
            return null;
        }

        // Fetch the session from database
        final QBasicUser bu = QBasicUser.basicUser;
        final QUser u = QUser.user;
        // Fetch joins load the user and the basic user in the same query. Because these are inner
        // joins, a session row without either is not found.
        DBQuery<?> query = from($).innerJoin($.user(), u).fetchJoin().innerJoin($.basicUser(), bu).fetchJoin().where($.sessionToken.eq(token));
        // A null remote address, or the any-address property, skips the address match. Otherwise a
        // token presented from a different address resolves to nothing.
        if (!alnovelProperties.isSessionsAnyAddress() && remoteAddress != null) {
            query.where($.remoteAddress.eq(remoteAddress));
        }
        // The tuple projects the session, basic user and user together, but only the session is
        // returned.
        final Tuple tuple = query.singleResult($, bu, u);
        if (tuple == null) {
            return null;
        }
        return tuple.get($);
    }

    /**
     * Returns null when the session has no token yet or no PIN creation token is stored for it.
     */
    @Override
    public String getPinCreationToken(final Session session) {
        final String token = session.getSessionToken();
        return token == null ? null : pinCreationTokenStorage.get(token);
    }

    /**
     * Transient sessions have no timeout. An explicit session timeout takes precedence. Otherwise
     * the timeout comes from the channel configuration of the user's group, defaulting to 20
     * minutes, and a disabled or missing channel configuration throws
     * InaccessibleChannelException.
     */
    @Override
    public TimeInterval getSessionTimeout(final Session session) {
        if (session.isTransient()) {
            return null;
        }
        if (session.getSessionTimeout() != null) {
            return session.getSessionTimeout();
        }
        return getSessionTimeout(session.getChannel(), session.getUser());
    }

    /**
     * Must run before any method that reads or writes PIN creation tokens.
     */
    @PostConstruct
    public void initialize() {
        pinCreationTokenStorage = clusterHandler.getSharedStorage(SharedStorageType.PIN_CREATION_TOKENS);
    }

    /**
     * Returns true when the session was ended. With a custom script, any non-null LOGOUT result
     * other than Boolean.FALSE counts as handled, and the database row and tracker entry are left
     * untouched.
     */
    @Override
    public boolean invalidate(final String remoteAddress, final String token) {
        ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();
        CustomSessionConfiguration customSession = configuration.getCustomSessionConfiguration();
        if (customSession != null && customSession.isEnabled()) {
            Channel channel = getSessionData().getChannel();
            Object result = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters()).bind("sessionToken", token).bind("channel", channel).bind("remoteAddress", remoteAddress).run(SessionHandlingScriptFunction.LOGOUT);
            if (result != null && !Boolean.FALSE.equals(result)) {
                return true;
            }
        }
        // Deletes by token, restricted to the remote address unless addresses are ignored or none
        // was given, mirroring the lookup in getIfValid.
        final JPADeleteClause delete = delete($).where($.sessionToken.eq(token));
        if (remoteAddress != null && !alnovelProperties.isSessionsAnyAddress()) {
            delete.where($.remoteAddress.eq(remoteAddress));
        }
        long affected = delete.execute();
        // The tracker entry is cleared and the logout published only when a row was actually
        // deleted.
        if (affected > 0) {
            final Set<String> tokens = Collections.singleton(token);
            addCommitListener(tokens);
        }
        return affected > 0;
    }

    /**
     * Performs a full login: user checks with forLogin and allowIfPasswordExpired set to true, an
     * optional locale assignment, then session creation.
     */
    @Override
    public Session login(final String channelName, final String remoteAddress, final TimeInterval customSessionTimeout, final UserLocatorVO locator, final String password, final Set<Group> allowedGroups) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        // Resolve and validate the user
        final SessionData sessionData = getSessionData();
        final UserCheckResult result = checkUserAccess(true, true, sessionData.getNetwork(), channelName, remoteAddress, locator, password, allowedGroups);
        final BasicUser user = result.getUser();

        // Upon login, keep only the default language if it's the same as the configuration
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        // A locale is stored only when the user has none and the configuration's language differs
        // from its default language. When both languages are equal, the user's locale stays null.
        if (user.getLocale() == null) {
            final Language language = configuration.getLanguage();
            final Language defaultLanguage = configuration.getDefaultLanguage();
            if (!ObjectHelper.equalsOrBothNull(language, defaultLanguage)) {
                final Locale locale = LocaleHelper.mapLocale(language.getTemplate());
                user.setLocale(locale.toString());
            }
        }

        // Create the new session
        final SessionDescriptor descriptor = new SessionDescriptor();
        descriptor.channel = result.getChannel();
        descriptor.remoteAddress = remoteAddress;
        descriptor.customSessionTimeout = customSessionTimeout;
        // The locate result is the principal, and the PIN it was found through, if any, is
        // recorded on the session.
        descriptor.userPrincipal = result.getLocateUserResult();
        descriptor.pin = result.getLocateUserResult().getPin();
        return create(descriptor);
    }

    /**
     * Rebuilds the expiration of every persisted session, because the tracker does not survive a
     * restart.
     */
    @Override
    public void onApplicationInitialization() {
        populateSessionTimeout();
    }

    /**
     * removeExpired hands over the tokens it has dropped from the tracker. Only if there are any
     * are their rows deleted, as the system user in a read-write transaction, and the count from
     * remove is returned.
     */
    @Override
    public int purgeExpired() {
        Set<String> expired = sessionTimeoutHandler.removeExpired();
        if (expired.isEmpty()) {
            return 0;
        }
        // Purge the sessions as system in a read-write transaction
        return invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> remove(expired));
    }

    /**
     * Returns the number of sessions ended. An empty or null collection returns 0 without calling
     * the script or the database.
     */
    @Override
    public int remove(final Collection<String> tokens) {
        if (CollectionHelper.isEmpty(tokens)) {
            return 0;
        }
        final ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = configuration.getCustomSessionConfiguration();
        // The LOGOUT script is called per token, bound only to the token. If it handles at least
        // one token, that count is returned and no rows are deleted for any of the tokens. For
        // example, with three tokens and one handled by the script, the result is 1 and all three
        // rows remain.
        if (customSession != null && customSession.isEnabled()) {
            int processedByScript = 0;
            for (final String token : tokens) {
                Object result = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters()).bind("sessionToken", token).run(SessionHandlingScriptFunction.LOGOUT);
                if (result != null && !Boolean.FALSE.equals(result)) {
                    processedByScript++;
                }
            }
            if (processedByScript > 0) {
                return processedByScript;
            }
        }
        // The long count from the bulk delete is narrowed to int.
        int result = (int) delete($).where($.sessionToken.in(tokens)).execute();
        if (result > 0) {
            // Have the session timeout handler know, so it won't attempt to
            // remove it again. Do it after commit, so we don't leave an "invalid"
            // session in case of an error
            addCommitListener(tokens);
        }
        return result;
    }

    @Override
    public boolean remove(final Session session) {
        final String token = session.getSessionToken();
        // True only when exactly one session was ended, whether by the script or by the delete.
        if (remove(Collections.singleton(token)) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Rotates the token in place. The old token's tracker entry is cleared after commit and a
     * logout notification is published for it. The tracker has no expiration for the new token, so
     * getIfValid rejects it until updateTimeout records one.
     */
    @Override
    public String replace(final Session session) {
        String oldToken = session.getSessionToken();
        // Have the session timeout handler know, so it won't attempt to
        // remove it again. Do it after commit, so we don't leave an "invalid"
        // session in case of an error
        addCommitListener(Collections.singleton(oldToken));

        // Create a new id
        String newToken = newToken();
        session.setSessionToken(newToken);

        return newToken;
    }

    /**
     * Merges new properties into the session. Null arguments make this a no-op. Only non-null
     * values that differ from the current ones are applied, so a null in newProperties never
     * clears an existing value.
     */
    @Override
    public void setProperties(final Session session, final SessionProperties newProperties) {
        if (session == null || newProperties == null) {
            return;
        }
        final SessionProperties properties = session.getProperties();

        // Set the source of the session
        final SessionSource newSource = newProperties.getSource();
        if (newSource != null && newSource != properties.getSource()) {
            properties.setSource(newSource);
            // When changing the source, the session timeout is restricted
            session.setSessionTimeout(newSource == SessionSource.LOGIN ? null : TRUSTED_DEVICE_TIMEOUT);
            final SessionData sessionData = getSessionData();
            // When the changed session belongs to the current stateful request, that request's
            // cached timeout is recomputed as well.
            if (sessionData instanceof StatefulUserSessionData && session.equals(sessionData.getSession())) {
                ((StatefulUserSessionData) sessionData).setSessionTimeout(getSessionTimeout(session));
            }
        }

        // Set the trusted device
        final TrustedDevice newDevice = newProperties.getTrustedDevice();
        if (newDevice != null && !newDevice.equals(properties.getTrustedDevice())) {
            properties.setTrustedDevice(newDevice);
            // Only persistent sessions are linked to the device, and the contains check keeps the
            // link from being added twice.
            if (session.isPersistent() && !newDevice.getSessions().contains(session)) {
                newDevice.addSession(session);
            }
        }

        // Set the PIN
        final Pin newPin = newProperties.getPin();
        if (newPin != null && !newPin.equals(properties.getPin())) {
            properties.setPin(newPin);
        }

        // Notify the custom script
        final ConfigurationAccessor defaultConfiguration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = defaultConfiguration.getCustomSessionConfiguration();
        if (customSession != null && customSession.isEnabled()) {
            // The script receives the full merged properties on every call, even when none of them
            // changed.
            customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters()).bind("sessionToken", session.getSessionToken()).bind("sessionProperties", properties).run(SessionHandlingScriptFunction.SET_PROPERTIES);
        }
    }

    @Override
    public void updateTimeout(final String token, final TimeInterval interval) {
        // The absolute expiry is now plus the interval. For example, 20 minutes from 10:00 is
        // stored as the epoch milliseconds of 10:20, replacing any previous value for the token.
        Date expiration = DateHelper.add(new Date(), interval);
        sessionTimeoutHandler.set(token, expiration.getTime());
    }

    /**
     * Clearing the tracker waits for the commit, so a rollback leaves the session tracked. The
     * push notifications, however, are published immediately, one per token, and a null collection
     * is treated as empty.
     */
    private void addCommitListener(final Collection<String> tokens) {
        InvocationContext.get().addCommitListener(false, () -> {
            sessionTimeoutHandler.remove(tokens);
        });
        // Publish a logout event for each removed token
        CollectionHelper.orEmpty(tokens).stream().map(PushNotificationEventContext::loggedOut).forEach(context -> {
            pushNotificationHandler.publish(context, null);
        });
    }

    /**
     * Restricts which configuration URL a user may log in or act from, according to the
     * allow-access mode of the configuration for the user's group.
     */
    private void checkConfigurationAccess(final boolean forLogin, final BasicUser user) {
        SessionData sessionData = InvocationContext.getSessionData();

        ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(user.getUser().getGroup());
        // The request's base URL must exactly match one of the configuration's full URLs.
        final Runnable checkSameURL = () -> {
            Set<String> configURLs = userConfiguration.getFullUrls();
            String actualURL = sessionData.getRequestData().getBaseUrl();

            // Check if the user is trying to login from another URL
            if (!configURLs.contains(actualURL)) {
                throw new UnauthorizedURLException();
            }
        };

        // Regular users are checked according to the access mode. Global, network and networkless admins are only restricted to the current URL on login
        AllowAccessMode mode = userConfiguration.getAllowAccessMode();
        // A user counts as regular unless it is a global admin, a network admin, or an admin with
        // no network. For example, an admin bound to a network but not a network admin goes
        // through the mode switch, while an admin with no network takes the admin branch.
        if (!user.isGlobalAdmin() && !user.isNetworkAdmin() && (!user.isAdmin() || user.getNetwork() != null)) {
            // Found a non-admin user
            switch (mode) {
                case ANY:
                    // Any value is valid.
                    break;
                case CURRENT_ONLY:
                    checkSameURL.run();
                    break;
                case CURRENT_OR_ANCESTORS:
                    // The request's configuration is loaded by id. Access is allowed when it
                    // equals the user's configuration or is one of its ancestors. For a user
                    // configuration C whose parent is B under A, a request on A passes, while a
                    // request on a sibling of C throws LoginException.
                    Configuration currentConfiguration = rawEntityManagerHandler.find(Configuration.class, sessionData.getRequestData().getConfigurationId());
                    if (!userConfiguration.getConfiguration().equals(currentConfiguration)) {
                        List<Configuration> ancestors = configurationHandler.getAncestors(userConfiguration.getConfiguration());
                        if (!ancestors.contains(currentConfiguration)) {
                            // Only correct access (user's configuration, or one of the ancestors)
                            throw new LoginException();
                        }
                    }
                    break;
                default:
                    break;
            }

        } else {
            // An admin user
            if (forLogin && mode == AllowAccessMode.CURRENT_ONLY) {
                // Only an admin logging in so only this URL is valid
                checkSameURL.run();
            }
            // Any other value is valid
        }
    }
    /**
     * Verifies the access password against the PIN when the user was located through one, and
     * against the username principal otherwise. Blocked, expired and removed-PIN outcomes become a
     * LoginException with the matching password status. Any other PasswordException becomes a
     * plain LoginException.
     */
    private void checkPassword(final boolean allowIfExpired, final String password, final LocateUserResult locateResult, final ChannelConfiguration channelConfiguration) {
        try {
            final UserPrincipal userPrincipal = (locateResult.getPin() != null) ? locateResult.getPin() : SimpleUserPrincipal.username(locateResult.getBasicUser());
            passwordHandler.checkPassword(channelConfiguration, CredentialUsage.ACCESS, userPrincipal, null, allowIfExpired, password);
        } catch (final TemporarilyBlockedPasswordException e) {
            throw new LoginException(PasswordStatus.TEMPORARILY_BLOCKED);
        } catch (final IndefinitelyBlockedPasswordException e) {
            throw new LoginException(PasswordStatus.INDEFINITELY_BLOCKED);
        } catch (final ExpiredPasswordException e) {
            throw new LoginException(e.getPasswordStatus());
        } catch (final InvalidPinRemovedException e) {
            throw new LoginException(PasswordStatus.DISABLED);
        } catch (final PasswordException e) {
            throw new LoginException();
        }
    }

    /**
     * The channel must be stateful, the trusted device must pass its login check, and then the
     * common checks run against the session data's trusted device rather than the descriptor's
     * principal.
     */
    private void checkTrustedDeviceLogin(final Channel channel, final String remoteAddress, final Long deviceConfirmationId, final String hmac) {
        getChannelAndCheckUsage(true, channel);
        // Validate the trusted device. This will throw exceptions for invalid usages
        trustedDeviceService.checkForLogin(remoteAddress, deviceConfirmationId, hmac);
        // If valid, check the channel is available for the given user and its group
        checkUserAccess(getSessionData().getTrustedDevice(), true, channel, null);
    }

    /**
     * Common checks for every kind of access. The channel configuration must be enabled and allow
     * the principal type. The optional callback runs next, followed by channel accessibility for
     * the user, the URL rules, credential usage and pending agreements. Each failure throws, and a
     * normal return means access is granted.
     */
    private void checkUserAccess(final UserPrincipal principal, final boolean forLogin, final Channel channel, final Consumer<ChannelConfiguration> check) {
        final BasicUser user = principal.getBasicUser();
        Group group = user.getUser().getGroup();
        ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(group);
        ChannelConfiguration channelConfiguration = userConfiguration.getChannelConfiguration(channel);
        if (channelConfiguration == null || !channelConfiguration.isEnabled() || !channelConfiguration.getPrincipalTypes().contains(principal.getPrincipalType())) {
            throw new InaccessibleChannelException(false);
        }
        if (check != null) {
            check.accept(channelConfiguration);
        }
        // Check if the channel is accessible and enabled for the user
        if (!userChannelService.isChannelAccessible(user, channel)) {
            throw new InaccessibleChannelException(true);
        }
        // Check if the user is trying to login from an invalid URL
        checkConfigurationAccess(forLogin, user);

        // Invalid usages of credentials
        if (!forLogin && (passwordHandler.accessor(CredentialUsage.SECONDARY).isDefined() || channelConfiguration.isRequireTrustedDeviceForLogin())) {
            throw new InvalidChannelUsageException();
        }
        // A restricted operator with pending agreements may not login
        if (user.isRestrictedOperator() && agreementLogService.hasPendingAgreements(user.getUser())) {
            throw new OperatorWithPendingAgreementsException();
        }
    }

    /**
     * Builds a session from the descriptor. It validates the principal, its user and principal
     * type, and requires a stateful channel. It resolves the device and the timeout, then lets the
     * script create the session or persists it with a fresh token and tracked expiry. Finally it
     * may issue a PIN creation token and logs the login.
     */
    private Session create(final SessionDescriptor descriptor) {
        final UserPrincipal principal = descriptor.userPrincipal;
        if (principal == null) {
            throw new IllegalActionException("Error creating session: no principal");
        }

        BasicUser user = principal.getBasicUser();
        if (user == null) {
            throw new IllegalActionException("Error creating session: no user");
        }

        PrincipalType principalType = principal.getPrincipalType();
        if (principalType == null) {
            throw new IllegalActionException("Error creating session: no principal type");
        }

        if (!descriptor.channel.isStateful()) {
            throw new IllegalActionException("Error creating session: the channel is not stateful");
        }

        Date now = DateHelper.now();

        // Create the new session
        final Session session = new Session();
        // The source is TRUSTED_DEVICE exactly when the principal carries a trusted device, and
        // LOGIN otherwise.
        session.getProperties().setSource(principal.getTrustedDevice() != null ? SessionSource.TRUSTED_DEVICE : SessionSource.LOGIN);
        session.setCreationDate(now);
        session.setRemoteAddress(descriptor.remoteAddress);
        session.setChannel(descriptor.channel);
        session.setPin(descriptor.pin);
        session.setIdentityProvider(descriptor.identityProvider);

        boolean requireTrusted = false;
        TrustedDevice trustedDevice = principal.getTrustedDevice();
        if (trustedDevice != null) {
            // The user principal has a trusted device. If so, validate it
            requireTrusted = true;
            // A trusted-device principal is checked again for login, and its session timeout is
            // capped at TRUSTED_DEVICE_TIMEOUT.
            checkTrustedDeviceLogin(descriptor.channel, descriptor.remoteAddress, descriptor.deviceConfirmationId, descriptor.hmac);
        } else {
            // Even for non-trusted device logins, use the device confirmation when it is valid
            trustedDevice = getTrustedDeviceIfValid(descriptor.deviceConfirmationId, descriptor.deviceId, descriptor.hmac);
        }
        session.initFrom(principal);

        // Try to resolve the session from the script
        Object sessionFromScript = null;
        final ConfigurationAccessor defaultConfiguration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = defaultConfiguration.getCustomSessionConfiguration();

        // Resolve the timeout
        final TimeInterval timeoutInterval = requireTrusted ? getSmallestSessionTimeout(TRUSTED_DEVICE_TIMEOUT, descriptor.customSessionTimeout) : getSmallestSessionTimeout(descriptor.channel, user, descriptor.customSessionTimeout);

        // Create the session from the script, if any
        if (customSession != null && customSession.isEnabled()) {
            // A delegating principal is unwrapped, so the script sees the underlying principal.
            UserPrincipal actualPrincipal = principal instanceof DelegatingUserPrincipal ? ((DelegatingUserPrincipal) principal).getDelegate() : principal;
            sessionFromScript = customScriptService.newAccessor(customSession.getScript(), customSession.getScriptParameters()).bind("user", user).bind("principal", actualPrincipal).bind("trusted", session.getTrustedDevice() != null).bind("sessionProperties", session.getProperties()).bind("channel", descriptor.channel).bind("sessionTimeout", timeoutInterval).bind("remoteAddress", descriptor.remoteAddress).run(String.class, SessionHandlingScriptFunction.LOGIN);
        }

        // The script branch neither persists the session nor records an expiration. Later lookups
        // of its token therefore depend on the script's RESOLVE, because getIfValid finds no
        // tracker entry for it.
        if (sessionFromScript != null) { // Safety null check
            // The script generated the session
            fillSessionFromScriptResult(session, sessionFromScript);
        } else {
            // Regular flow
            // Set if there's pending secondary password
            CredentialAccessor accessor = passwordHandler.accessor(CredentialUsage.SECONDARY);
            // When a secondary password is defined but cannot be used, no session is created. The
            // LoginException carries the password type and whether a device may be used instead.
            if (accessor.isDefined() && !accessor.canBeUsed()) {
                throw new LoginException(conversionHandler.convert(PasswordTypeVO.class, accessor.getPasswordType()),
                        accessor.allowDevice());
            }
            // The session starts pending whenever a secondary password is defined, and
            // checkSecondaryPassword clears the flag.
            session.setPendingSecondaryPassword(accessor.isDefined());

            // Create and set the token
            session.setSessionToken(newToken());

            // Add the session into the trusted device
            if (trustedDevice != null) {
                // The device link is set before persisting, so both are stored together.
                trustedDevice.addSession(session);
            }

            // Save the session
            rawEntityManagerHandler.persist(session);

            // Track the session timeout
            final long timeout = DateHelper.add(now, timeoutInterval).getTime();
            // The tracker receives an absolute expiry. With a creation time of 10:00 and a
            // 20-minute timeout, it records 10:20.
            sessionTimeoutHandler.set(session.getSessionToken(), timeout);

            // If the session has a custom timeout, use it
            if (descriptor.customSessionTimeout != null || requireTrusted) {
                session.setSessionTimeout(timeoutInterval);
            }
        }

        // If the session has no PIN, but should have, generate a random token that can be used to create the PIN once (so only the same user being authenticated can create it)
        if (session.getPin() == null && configurationHandler.getAccessAccessor(session.getBasicUser()).getChannelConfiguration(session.getChannel()).getPinConfiguration() != null) {
            pinCreationTokenStorage.set(session.getSessionToken(), SecureRandomHelper.randomAlphanumeric(SESSION_ID_SIZE));
        }

        // Log the login
        createLoginHistoryLog(session);

        return session;
    }

    /**
     * Persists a history entry with the session's user, address and creation date. The user's last
     * login is updated only when the user is a User instance.
     */
    private void createLoginHistoryLog(final Session session) {
        final BasicUser user = session.getUser();
        final LoginHistoryLog entry = new LoginHistoryLog();
        entry.setUser(user);
        entry.setRemoteAddress(session.getRemoteAddress());
        entry.setDateTime(session.getCreationDate());
        rawEntityManagerHandler.persist(entry);
        if (user instanceof User) {
            userSearchHandler.updateLastLogin(user.getUser(), entry.getDateTime());
        }
    }

    /**
     * A String result is taken directly as the token. Any other result is converted to a Session
     * and only its token is kept.
     */
    private void fillSessionFromScriptResult(final Session session, final Object result) {
        // Fill with the session
        if (result instanceof String) {
            // The script just returned the token
            session.setSessionToken((String) result);
        } else {
            // The script is converted into a session
            Session tmpSession = conversionHandler.convert(Session.class, result);
            session.setSessionToken(tmpSession.getSessionToken());
        }
        // A session created by the script has no pending secondary password
        session.setPendingSecondaryPassword(false);
    }

    /**
     * Because && binds tighter than ||, this rejects a login on a non-stateful channel and a
     * stateless request on a non-stateless channel. A channel that is both passes either way.
     */
    private Channel getChannelAndCheckUsage(final boolean forLogin, final Channel channel) {
        if (forLogin && !channel.isStateful() || !forLogin && !channel.isStateless()) {
            throw new InvalidChannelUsageException();
        }
        return channel;
    }

    /**
     * An unknown channel name raises the same LoginException as bad credentials, not the lookup
     * exception.
     */
    private Channel getChannelAndCheckUsage(final boolean forLogin, final String channelName) {
        try {
            Channel channel = channelService.load(channelName);
            return getChannelAndCheckUsage(forLogin, channel);
        } catch (EntityNotFoundException e) {
            throw new LoginException();
        }
    }

    /**
     * Uses the channel configuration of the user's group. A missing or disabled configuration
     * throws InaccessibleChannelException instead of producing a timeout.
     */
    private TimeInterval getSessionTimeout(final Channel channel, final BasicUser user) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user.getUser().getGroup());
        ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
        if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
            throw new InaccessibleChannelException();
        }
        return getSessionTimeout(channelConfiguration);
    }

    /**
     * A null configuration or an unset timeout both yield the 20-minute default.
     */
    private TimeInterval getSessionTimeout(final ChannelConfiguration channelConfiguration) {
        TimeInterval sessionTimeout = channelConfiguration == null ? null : channelConfiguration.getSessionTimeout();
        // In case the timeout is not set, fallback to 20 minutes as default
        if (sessionTimeout == null) {
            sessionTimeout = new TimeInterval(20, TimeField.MINUTES);
        }
        return sessionTimeout;
    }

    private TimeInterval getSmallestSessionTimeout(final Channel channel, final BasicUser user, final TimeInterval customSessionTimeout) {
        // Calculate the smallest timeout
        TimeInterval sessionTimeoutFromChannel = getSessionTimeout(channel, user);
        return getSmallestSessionTimeout(sessionTimeoutFromChannel, customSessionTimeout);
    }

    /**
     * Returns the shorter interval, and ti2 when they compare equal. For example, half a day
     * against 30 minutes gives 30 minutes.
     */
    private TimeInterval getSmallestSessionTimeout(final TimeInterval ti1, final TimeInterval ti2) {
        return ti1.compareTo(ti2) < 0 ? ti1 : ti2;
    }

    /**
     * Returns null when any of the three inputs is missing or the hmac is blank. A failed
     * validation is also swallowed as null, so the caller simply gets no device.
     */
    private TrustedDevice getTrustedDeviceIfValid(final Long deviceConfirmationId, final Long deviceId, final String hmac) {
        if (ObjectHelper.anyIsNull(deviceConfirmationId, deviceId, StringHelper.trimToNull(hmac))) {
            return null;
        }
        try {
            return deviceConfirmationService.validate(deviceConfirmationId, deviceId, hmac);
        } catch (InvalidDeviceConfirmationException e) {
            return null;
        }
    }

    /**
     * Null-tolerant: a null user is never active.
     */
    private boolean isActiveUser(final User user) {
        if (user != null && user.getStatus() == UserStatus.ACTIVE) {
            return true;
        }
        return false;
    }

    /**
     * A null user or a user without a group counts as not enabled.
     */
    private boolean isEnabledUserGroup(final User user) {
        if (user != null && user.getGroup() != null && user.getGroup().isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Draws random tokens until none matches a persisted session. Tokens issued by the custom
     * script are not stored here, so they are not part of this check.
     */
    private String newToken() {
        String id = null;
        boolean exists = true;
        do {
            id = SecureRandomHelper.randomAlphanumeric(SESSION_ID_SIZE);
            exists = rawEntityManagerHandler.from($).where($.sessionToken.eq(id)).hasResults();
        } while (exists);
        return id;
    }

    /**
     * Recomputes an expiry for every persisted session and replaces the tracker's contents in one
     * setAll call.
     */
    private void populateSessionTimeout() {
        final QUser u = QUser.user;
        final NumberPath<Long> configurationId = u.group().configuration().id;
        final NumberPath<Long> channelId = $.channel().id;
        final NumberPath<Integer> timeoutAmount = $.sessionTimeout().amount;
        final EnumPath<TimeField> timeoutField = $.sessionTimeout().field;

        // Here we'll cache pairs of channel/configuration expiration
        final Map<Pair<Long, Long>, Long> expirations = new HashMap<>();
        // Here we'll cache token/expiration
        final Map<String, Long> tokenExpirations = new HashMap<>();

        try (
                // Create a tuple stream with just the data that is required, including only the Ids of associated entities. This prevents instantiating full objects (such as User, which may have custom fields) and will make this much faster
                Stream<Tuple> stream = from($).innerJoin($.user(), u).stream($.sessionToken, timeoutField, timeoutAmount, channelId, configurationId)) {
            stream.forEach(tuple -> {
                String token = tuple.get($.sessionToken);

                // Obtain the expiration for this tuple
                Integer amount = tuple.get(timeoutAmount);
                // A null amount means the session has no stored timeout of its own. Sessions that
                // do have one are computed per token and never cached.
                TimeInterval sessionTimeout = amount == null ? null : new TimeInterval(amount, tuple.get(timeoutField));
                Pair<Long, Long> pair = Pair.create(tuple.get(channelId), tuple.get(configurationId));
                // The channel expiration is cached per channel id and configuration id pair, so each
                // pair's channel configuration is resolved once and later tokens of the pair without
                // a custom timeout reuse that value.
                Long expiration = sessionTimeout != null ? null : expirations.get(pair);
                if (expiration == null) {
                    // Channel and configuration entities are loaded only on a cache miss or for
                    // sessions with their own timeout.
                    Channel channel = rawEntityManagerHandler.find(Channel.class, pair.getFirst());
                    Configuration config = rawEntityManagerHandler.find(Configuration.class, pair.getSecond());
                    ConfigurationAccessor configuration = configurationHandler.getAccessor(config);
                    ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
                    TimeInterval timeout = sessionTimeout != null ? sessionTimeout : getSessionTimeout(channelConfiguration);
                    // Make it "half way" the timeout of expiration.
                    // That way, if the server is restarted, no session could live more than
                    // 1.5 its timeouts
                    expiration = System.currentTimeMillis() + (timeout.getMilliseconds() / 2);
                    if (sessionTimeout == null) {
                        expirations.put(pair, expiration);
                    }
                }

                // Track the session expiration
                tokenExpirations.put(token, expiration);
            });
        }
        // Set the calculated timeouts
        sessionTimeoutHandler.setAll(tokenExpirations);
    }
    /**
     * Turns a RESOLVE script result into a session. A Session is returned directly. A BasicUser or
     * LocateUserResult is wrapped in a new, unsaved session carrying the token, channel, current
     * date and address. Anything else, null included, goes to the conversion handler.
     */
    private Session scriptResultToSession(final Object result, final String remoteAddress, final String token, final Channel channel) {
        if (result instanceof Session) {
            return (Session) result;
        }
        if (result instanceof BasicUser || result instanceof LocateUserResult) {
            final Session session = new Session();
            session.setSessionToken(token);
            session.setChannel(channel);
            session.setCreationDate(new Date());
            session.setRemoteAddress(remoteAddress);
            if (result instanceof BasicUser) {
                session.setUser((BasicUser) result);
            } else if (result instanceof LocateUserResult) {
                LocateUserResult locate = (LocateUserResult) result;
                session.initFrom(locate);
            }
            return session;
        }
        return conversionHandler.convert(Session.class, result);
    }

    /**
     * Locates the user for a login or stateless check, returning null for every "not found" case.
     * Status problems surface as LoginException, and a rejected principal type as
     * InaccessiblePrincipalException.
     */
    private LocateUserResult validateUser(final Network network, final Channel channel, final SessionData sessionData, final UserLocatorVO locator) throws LoginException, RemoteAddressBlockedException {
        // The channel must be enabled in the configuration
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
        if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
            return null;
        }

        // Resolve the principal types used for the lookup
        List<PrincipalType> principalTypes;
        PrincipalType defaultPrincipalType;
        // Admin session data searches without restricting principal types. Otherwise only the
        // channel's login principal types are used, with the channel's default principal type.
        if (sessionData.isAdmin()) {
            // Admin logging on
            principalTypes = null;
            defaultPrincipalType = null;
        } else {
            // Use the principal types allowed for login in the channel
            principalTypes = principalTypeService.listForLogin(channelConfiguration);
            defaultPrincipalType = channelConfiguration.getDefaultPrincipalType();
        }

        // Locate the user
        final Set<LocateUserOption> locateOptions = EnumSet.of(LocateUserOption.ACTIVE_ONLY, LocateUserOption.IGNORE_HIDDEN, LocateUserOption.STATUS_EXCEPTION, LocateUserOption.ENFORCE_CHANNEL);
        LocateUserResult locate;
        try {
            locate = userLocatorHandler.locate(network, locator, locateOptions, principalTypes, defaultPrincipalType);
        } catch (LocateUserException e) {
            // A lookup failure naming a principal type means the principal type was not allowed.
            // Any other failure is treated as not found in this network.
            if (e.getPrincipalType() != null) {
                throw new InaccessiblePrincipalException(e.getPrincipalType());
            }

            // User not found in the network. Check the global network
            locate = null;
            // A network-scoped lookup falls back to users without a network. The user found must
            // belong to an admin group that is global or manages this network, otherwise it counts
            // as not found.
            if (network != null) {
                try {
                    locate = userLocatorHandler.locate(null, locator, locateOptions, principalTypes, defaultPrincipalType);
                    // Validate that the found user is a global admin or manages the given network
                    AdminGroup group = (AdminGroup) locate.getUser().getGroup();
                    if (group.getAdminType() != AdminGroupType.GLOBAL && (network != null) && !group.getManagedNetworks().contains(network)) {
                        // Not a global admin, nor the given network, assume it was not found
                        throw new LocateUserException();
                    }
                } catch (LocateUserException e2) {
                    if (e2.getPrincipalType() != null) {
                        throw new InaccessiblePrincipalException(e2.getPrincipalType());
                    }
                    locate = null;
                }
            }
        } catch (UserStatusException e1) {
            throw new LoginException(e1.getUserStatus());
        }

        User user = locate == null ? null : locate.getUser();

        // The user must be active
        if (!isActiveUser(user)) {
            locate = null;
        }
        if (!isEnabledUserGroup(user)) {
            locate = null;
        }

        // Found user
        return locate;
    }

}
