/*
 * Handles login-related operations: creating sessions, logging users in by principal and password,
 * building the data a login form needs, logging out, replacing session tokens and querying or
 * deleting login history. In login(), doLogin wraps session creation in a deferred supplier. If
 * nobody is logged in, doLogin first validates the trusted-device parameters, checks the network
 * and runs the supplier under a direct session built from that device. The new session is then
 * turned into a result through a stateful SessionData built from it. getLoginData reads the
 * channel configuration and adds, as applicable, a device confirmation, PIN state, identity
 * providers and forgot-password options.
 */
package org.alnovel.impl.access;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QLoginHistoryLog;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.InvalidDeviceConfirmationException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.LoginConfirmationField;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserLoginDetailedResult;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;

@Service
public class LoginServiceImpl extends BaseServiceImpl implements LoginServiceLocal {

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private SessionHandler sessionHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;
    @Autowired
    private PinServiceLocal pinService;
    @Autowired
    private InternalIdentityProviderServiceLocal internalIdentityProviderService;
    /**
     * Used only in doLogin, to load the trusted device by the id the caller sends.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Override
    public void checkSecondaryPassword(String password) {
        // Delegates the whole check to the session handler; nothing is validated here.
        sessionHandler.checkSecondaryPassword(password);
    }

    @Override
    public Pair<Session, IdentityProviderNotLinkReason> doLogin(final TimeInterval customSessionTimeout, Long deviceConfirmationId, Long deviceId, String hmac,
            String identityProviderRequestId) {

        // Deferred so the same creation logic can run either directly or inside
        // invokerHandler.runAs; getSessionData() is evaluated only when the supplier runs, not
        // when it is defined.
        Supplier<Pair<Session, IdentityProviderNotLinkReason>> sessionSupp = () -> {
            SessionHandler.CreateSessionParameters params = new SessionHandler.CreateSessionParameters(getSessionData());
            params.setCustomTimeout(customSessionTimeout);
            params.setTrustedParams(deviceConfirmationId, deviceId, hmac);
            Session session = sessionHandler.create(params);
            IdentityProviderNotLinkReason notLinkReason = null;
            // Linking is attempted only when a request id is given; otherwise the reason stays
            // null.
            if (identityProviderRequestId != null) {
                notLinkReason = internalIdentityProviderService.linkAfterLogin(session, identityProviderRequestId);
            }
            return Pair.create(session, notLinkReason);
        };

        final SessionData sessionData = getSessionData();
        // An anonymous caller must supply all three trusted-device values; hmac is trimmed to null
        // first, so a blank hmac such as "  " counts as missing and gives
        // PermissionDeniedException.
        if (!sessionData.isLoggedIn()) {
            if (ObjectHelper.anyIsNull(deviceConfirmationId, deviceId, StringHelper.trimToNull(hmac))) {
                throw new PermissionDeniedException();
            }

            try {
                TrustedDevice trustedDevice = rawEntityManagerHandler.find(TrustedDevice.class, deviceId);
                // A network mismatch throws IllegalActionException, which none of the catch
                // clauses below handle, so it propagates unchanged.
                checkNetwork(sessionData, trustedDevice);

                DirectUserSessionData directSession = SessionDataFactory.direct(trustedDevice).build();
                // The consistency check runs before runAs, so no session is created from an
                // inconsistent direct session.
                directSession.checkConsistency();
                return invokerHandler.runAs(directSession, () -> sessionSupp.get());
            } catch (LoginException | InvalidSessionDataException e) {
                // These two are rethrown as they are, so callers see the original exception type.
                throw e;
            } catch (InvalidDeviceConfirmationException e) {
                // A bad device confirmation becomes a LoginException that keeps the confirmation's
                // result.
                throw new LoginException(e.getResult());
            } catch (EntityNotFoundException e) {
                // Only a missing TrustedDevice is reported as a generic login failure; a missing
                // entity of any other type propagates as is.
                if (TrustedDevice.class.getSimpleName().equals(e.getEntityType())) {
                    throw new LoginException();
                }
                throw e;
            }
        } else {
            // An already logged-in caller skips the device checks; any device values given are
            // still passed to the session parameters.
            return sessionSupp.get();
        }
    }

    @Override
    public Session doLoginUser(UserLoginDTO params) {
        // A null params or user, a blank principal or a blank password all fail with
        // ValidationException before any session state is read.
        if (params == null || params.getUser() == null || StringHelper.isBlank(params.getUser().getPrincipal())
                || StringHelper.isBlank(params.getPassword())) {
            throw new ValidationException();
        }
        SessionData sessionData = getSessionData();
        // Defaults: the MAIN channel's internal name, and the remote address of the current
        // request.
        String channel = ObjectHelper.defaultValue(params.getChannel(), BuiltInChannel.MAIN.getInternalName());
        String remoteAddress = ObjectHelper.defaultValue(params.getRemoteAddress(), sessionData.getRemoteAddress());
        TimeInterval sessionTimeout = conversionHandler.convert(TimeInterval.class, params.getSessionTimeout());
        // Groups accessible from the caller's session are passed on, so the login is limited to
        // users in those groups.
        Set<Group> allowedGroups = groupsHandler.accessibles().groups().items();
        return sessionHandler.login(channel, remoteAddress, sessionTimeout, params.getUser(), params.getPassword(), allowedGroups);
    }

    @Override
    public UserAuthVO getAuthenticatedUser() throws FrameworkException {
        return getSessionData().getAuthenticatedUser();
    }

    @Override
    public DateRange getFirstAndLastLogin(final BasicUser user) {
        // A null user gives null rather than an empty range.
        if (user == null) {
            return null;
        }
        QLoginHistoryLog l = QLoginHistoryLog.loginHistoryLog;
        DateTimeExpression<Date> min = l.dateTime.min();
        DateTimeExpression<Date> max = l.dateTime.max();
        Tuple tuple;
        // For the logged-in user, rows whose dateTime equals that user's newest login are
        // excluded. Example: logins at 09:00, 12:00 and 15:00 give 09:00–12:00. With a single
        // logged login, every row is excluded and the method returns null.
        if (user.equals(getLoggedBasicUser())) {
            // If the logged in is the same user, don't get the last log, ensuring the previous logins are shown
            QLoginHistoryLog l2 = new QLoginHistoryLog("l2");
            tuple = from(l)
                    .where(l.user().eq(user).and(l.dateTime.ne(subQuery(l2).where(l2.user().eq(user)).select(l2.dateTime.max()))))
                    .singleResult(min, max);
        } else {
            tuple = from(l).where(l.user().eq(user)).singleResult(min, max);
        }
        // The tuple may be null, and aggregates over zero rows are null; both being null means no
        // history at all.
        Date minDate = tuple == null ? null : tuple.get(min);
        Date maxDate = tuple == null ? null : tuple.get(max);
        if (minDate == null && maxDate == null) {
            return null;
        } else {
            return new DateRange(minDate, maxDate);
        }
    }

    @Override
    public LoginData getLoginData(Channel channel, final Long deviceId, PinLocatorVO pinLocator) {
        SessionData sessionData = getSessionData();
        ConfigurationAccessor configuration = sessionData.getConfiguration();

        final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
        // A missing or disabled channel configuration is an error, but an enabled channel that
        // disallows login returns null instead.
        if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
            throw new InaccessibleChannelException();
        }
        if (!channelConfiguration.isAllowLogin()) {
            return null;
        }
        List<PrincipalType> principalTypes = principalTypeService.listForLogin(channelConfiguration);
        PrincipalType defaultPrincipalType = channelConfiguration.getDefaultPrincipalType();
        PasswordType loginPasswordType = channelConfiguration.getAccessPassword();

        PasswordInputDTO passwordInput = null;
        // Password input exists only when the channel has an access password type; while it is
        // null, no PIN input is attached below.
        if (loginPasswordType != null) {
            passwordInput = passwordHandler.getPasswordInput(channelConfiguration, CredentialUsage.ACCESS, sessionData.getLoggedBasicUser());
        }

        final LoginData data = new LoginData();

        // Device confirmation
        if (deviceId != null && trustedDeviceService.exists(deviceId)) {
            try {
                // Runs only for an id of an existing trusted device. The confirmation is created
                // in a separate READ_WRITE transaction, and get() blocks until it finishes.
                // Interruption or failure is wrapped in UnexpectedDataAccessException.
                invokerHandler.runAsInParallelTransaction(sessionData, TransactionLevel.READ_WRITE,
                        (TransactionStatus status) -> {
                            DeviceConfirmationVO vo = conversionHandler.convert(
                                    DeviceConfirmationVO.class, deviceConfirmationService.create(LoginConfirmationField.confirmation()));
                            data.setDeviceConfirmation(vo);
                            return null;
                        }).get();
            } catch (InterruptedException | ExecutionException e) {
                throw new UnexpectedDataAccessException(e);
            }
        }

        // PIN
        if (pinLocator != null) {
            // The PIN is looked up for the session's channel; pinActive is true whenever an active
            // PIN is found, even when there is no password input to attach it to.
            Pair<Pin, ChannelAccessAccessor> pair = pinService.getIfActive(pinLocator, sessionData.getChannel());
            data.setPinActive(pair != null);
            if (pair != null && passwordInput != null) {
                passwordInput.setPinInput(passwordHandler.toPinInput(pair.getSecond()));
            }
        }

        data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, principalTypes));
        data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
        // Only enabled identity providers are listed, sorted by their natural ordering.
        data.setIdentityProviders(sessionData.getChannelAccessAccessor().getIdentityProviders().stream().filter(IdentityProvider::isEnabled).sorted()
                .map(conversionHandler.convertingFunction(IdentityProviderVO.class)).collect(Collectors.toList()));
        data.setLoginPasswordInput(passwordInput);
        data.setAccessPasswordType(conversionHandler.convert(PasswordTypeVO.class, loginPasswordType));

        // A null mode counts as DISABLED, so the forgot-password fields are left unset.
        ForgotPasswordMode forgotMode = ObjectHelper.defaultValue(configuration.getForgotPasswordMode(), ForgotPasswordMode.DISABLED);
        data.setForgotPasswordMode(forgotMode);
        if (forgotMode.showForgotPassword()) {
            // Email and mobile phone are offered only when the configuration makes them unique,
            // because otherwise they could not identify a single user.
            BuiltInPrincipalType email = configuration.isEmailUnique() ? principalTypeService.getEmail() : null;
            BuiltInPrincipalType mobilePhone = configuration.isMobileUnique() ? principalTypeService.getMobilePhone() : null;

            // Add the principal types that can be used to recover the password, in addition to the ones that can be used to login
            SendMedium medium = configuration.getForgotPasswordSendMedium();
            List<PrincipalType> forgotPasswordPrincipalTypes = new ArrayList<PrincipalType>();
            forgotPasswordPrincipalTypes.addAll(principalTypes);
            PrincipalType forgotDefaultPasswordPrincipalType = defaultPrincipalType;
            // Email is added unless the medium is SMS, and mobile phone unless it is EMAIL; a null
            // medium allows both. Example: login types [username] with username as default, null
            // medium and unique email give [email, username] after sorting, and the default
            // becomes null so the user must pick one.
            if (medium != SendMedium.SMS && email != null && !principalTypes.contains(email)) {
                // The size check uses the original login list, not the growing forgot list, so
                // adding mobile after email still clears the default when login had one type.
                boolean wasSinglePrincipalType = principalTypes.size() == 1;
                forgotPasswordPrincipalTypes.add(email);
                // The list is re-sorted after each addition, by PrincipalType's natural ordering.
                Collections.sort(forgotPasswordPrincipalTypes);
                if (wasSinglePrincipalType) {
                    forgotDefaultPasswordPrincipalType = null;
                }
            }
            if (medium != SendMedium.EMAIL && mobilePhone != null && !principalTypes.contains(mobilePhone)) {
                boolean wasSinglePrincipalType = principalTypes.size() == 1;
                forgotPasswordPrincipalTypes.add(mobilePhone);
                Collections.sort(forgotPasswordPrincipalTypes);
                if (wasSinglePrincipalType) {
                    forgotDefaultPasswordPrincipalType = null;
                }
            }

            // Calculate the send mediums based on the available configurations
            OutboundSmsConfiguration smsConfig = configuration.getOutboundSmsConfiguration();
            Set<SendMedium> sendMediums;
            // Without an enabled SMS configuration only EMAIL is offered, whatever medium is
            // configured. Otherwise a configured medium keeps just that medium, and a null one
            // keeps all. Example: medium SMS with SMS enabled gives [SMS]; with SMS disabled it
            // gives [EMAIL].
            if (smsConfig == null || !smsConfig.isEnabled()) {
                sendMediums = EnumSet.of(SendMedium.EMAIL);
            } else {
                sendMediums = EnumSet.allOf(SendMedium.class);
                sendMediums.removeIf(m -> medium != null && medium != m);
            }
            data.setForgotPasswordSendMediums(new ArrayList<>(sendMediums));
            data.setForgotPasswordPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, forgotPasswordPrincipalTypes));
            data.setDefaultForgotPasswordPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, forgotDefaultPasswordPrincipalType));
        }

        return data;
    }

    @Override
    public LoginData getLoginData(String channelName, Long deviceId, PinLocatorVO pinLocator) {
        // Resolves the channel by name, then uses the same rules as the Channel overload.
        Channel channel = channelService.load(channelName);
        return getLoginData(channel, deviceId, pinLocator);
    }

    @Override
    public PasswordInputDTO getSecondaryPasswordInput() {
        // Uses the accessor for the SECONDARY credential usage rather than the channel's access
        // password.
        return passwordHandler.accessor(CredentialUsage.SECONDARY).getPasswordInput();
    }

    @Override
    public UserLoginResult login(LoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        // A null params means no custom timeout and no identity-provider linking.
        TimeIntervalDTO customSessionTimeout = params == null ? null : params.getSessionTimeout();
        TimeInterval sessionTimeout = conversionHandler.convert(TimeInterval.class, customSessionTimeout);
        String identityProviderRequestId = params == null ? null : params.getIdentityProviderRequestId();

        // At this point, the logged in session was not created yet
        Pair<Session, IdentityProviderNotLinkReason> pair = doLogin(sessionTimeout, null, null, null, identityProviderRequestId);
        // All device values are passed as null, so this path works only for a caller that is
        // already logged in; an anonymous caller gets PermissionDeniedException from doLogin.
        Session session = pair.getFirst();

        // Prepare the session data, for conversion only
        SessionData sessionData = SessionDataFactory.stateful(session, getSessionData().getRequestData());
        // Produces the non-detailed result, then adds the link failure reason, which is null when
        // linking succeeded or was not requested.
        UserLoginResult result = toLoginResult(sessionData, session, false);
        result.setIdentityProviderNotLinkReason(pair.getSecond());
        return result;
    }

    @Override
    public UserLoginDetailedResult loginUser(UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        // Unlike login(), the result is detailed and is built from the current request's data
        // together with the newly created session.
        Session session = doLoginUser(params);
        return toLoginResult(getSessionData().getRequestData(), session);
    }

    @Override
    public void logout() throws FrameworkException {
        SessionData sessionData = getSessionData();
        Session session = sessionData.getSession();
        // Without a session there is nothing to invalidate; otherwise the current remote address
        // is passed along with the token.
        if (session != null) {
            sessionHandler.invalidate(sessionData.getRemoteAddress(), session.getSessionToken());
        }
    }

    @Override
    public boolean logoutUser(String token) throws FrameworkException {
        // No remote address is passed; the returned flag comes directly from the session handler.
        return sessionHandler.invalidate(null, token);
    }

    @Override
    public void removeAllLogs(BasicUser basicUser) {
        QLoginHistoryLog l = QLoginHistoryLog.loginHistoryLog;
        // Deletes with a single bulk statement matching on the user, not entity by entity.
        entityManagerHandler.delete(l).where(l.user().eq(basicUser)).execute();
    }

    @Override
    public String replaceSession() throws FrameworkException {
        SessionData sessionData = getSessionData();
        final Session session = sessionData.getSession();
        // Only a persistent session is replaced; otherwise null is returned and nothing changes.
        if (session == null || !session.isPersistent()) {
            return null;
        }
        final String newToken = sessionHandler.replace(session);
        // Stateful session data also takes the new token, so later calls in this request use it;
        // other session data kinds only get the return value.
        if (sessionData instanceof StatefulUserSessionData) {
            StatefulUserSessionData stateful = (StatefulUserSessionData) sessionData;
            stateful.replaceSessionToken(newToken);
        }
        return newToken;
    }

    /**
     * Registers no network mappings for this service.
     */
    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Checks that the network of the session that is starting is consistent with the network of the trusted device
     */
    private void checkNetwork(final SessionData sessionData, final TrustedDevice trustedDevice) throws IllegalActionException {
        // Fails when the networks differ, except when the session has a network and the device has
        // none. Both null or equal passes; session N1 with device null passes; session null with
        // device N, or N1 with N2, throws IllegalActionException.
        if (!ObjectHelper.equalsOrBothNull(sessionData.getNetwork(), trustedDevice.getNetwork())
                && (sessionData.getNetwork() == null || trustedDevice.getNetwork() != null)) {
            throw new IllegalActionException();
        }
    }

    private UserLoginDetailedResult toLoginResult(RequestData requestData, Session session) {
        // Passing true makes the other overload build a UserLoginDetailedResult, which is what
        // makes the cast below hold.
        final SessionData sessionData = SessionDataFactory.stateful(session, requestData);
        return (UserLoginDetailedResult) toLoginResult(sessionData, session, true);

    }

    private UserLoginResult toLoginResult(SessionData sessionData, Session session, boolean detailed) {
        UserLoginResult result;
        // The detailed form adds the configuration and group taken from the new session data; both
        // forms carry the authenticated user and the session token.
        if (detailed) {
            UserLoginDetailedResult detailedResult = new UserLoginDetailedResult();
            result = detailedResult;
            detailedResult.setConfiguration(conversionHandler.convert(ConfigurationVO.class, sessionData.getConfiguration().getConfiguration()));
            detailedResult.setGroup(conversionHandler.convert(GroupVO.class, sessionData.getGroup()));
        } else {
            result = new UserLoginResult();
        }
        result.setUser(sessionData.getAuthenticatedUser());
        result.setSessionToken(session.getSessionToken());
        return result;
    }

}
