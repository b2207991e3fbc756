/*
 * Manages access clients on top of the generic CRUD base. New clients start UNASSIGNED, and saving
 * can never change a client's type, owner or status. Block, unblock, unassign and
 * getActivationCode all go through perform, which checks the confirmation password, canPerform and
 * the expected status, then records a log entry before the caller changes the client.
 * findForAccess turns a token into an ACTIVE client of the given network, counting failed lookups
 * against the remote address and applying the optional IP whitelist. Every permission decision
 * ends in hasPermission, and getData shows the UI the same canPerform results together with the
 * logs.
 */
package org.alnovel.impl.access;

import java.util.List;
import java.util.stream.Collectors;
import com.querydsl.core.types.Path;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientLog;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductUserAccessClient;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.InvalidAccessTokenException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.access.clients.AccessClientAction;
import org.alnovel.model.access.clients.AccessClientActionConfirmationField;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientLogVO;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Access clients are created unassigned. Their activation code lets an application activate one, which then authenticates
 * with the client's token until the client is blocked or unassigned.
 */
@Service
public class AccessClientServiceImpl extends CRUDServiceImpl<AccessClient, QAccessClient, AccessClientDTO, AccessClientData, AccessClientDataParams>
        implements AccessClientServiceLocal {

    /**
     * Permission flags checked when the logged user acts on his own clients; USER holds the
     * matching flags for clients of users he manages.
     */
    private static final QProductMyAccessClient MY = QProductMyAccessClient.productMyAccessClient;
    private static final QProductUserAccessClient USER = QProductUserAccessClient.productUserAccessClient;
    /**
     * Number of characters in each activation code, each drawn from StringHelper.NUMBERS.
     */
    private static final int ACTIVATION_CODE_LENGTH = 8;

    @Autowired
    private PasswordHandler passwordHandler;
    /**
     * Tracks failed token lookups per remote address, so repeated guessing gets the address
     * blocked.
     */
    @Autowired
    private FailedActionHandler failedActionHandler;

    public AccessClientServiceImpl() {
        super(AccessClient.class, QAccessClient.accessClient, AccessClientDTO.class);
    }

    @Override
    public void block(final AccessClientActionParams params) throws FrameworkException {
        final AccessClient client = perform(params, AccessClientAction.BLOCK, AccessClientStatus.ACTIVE);
        client.setStatus(AccessClientStatus.BLOCKED);
    }

    @Override
    public boolean canActivateAccessClient(final AccessClientPrincipalType type, final User user) {
        // Reads the products of the given user, not those of the logged user, so this answers for
        // the client's future owner.
        if (!productsHandler.getAccessor(user).product().getMyAccessClients().isSet(type, MY.activate)) {
            return false;
        }
        final Integer maximum = type.getMaximumPerUser();
        // Both ACTIVE and BLOCKED clients count toward the limit; only UNASSIGNED ones are free.
        // For example, with a maximum of 2 and one active plus one blocked client, the count is 2,
        // which is not below 2, so the answer is false. A null maximum means no limit.
        return maximum == null || from().where($.type().eq(type), $.user().eq(user), $.status.ne(AccessClientStatus.UNASSIGNED)).count() < maximum;
    }

    /**
     * Whether the logged user may run the action over the access client, in its current status
     */
    @Override
    public boolean canPerform(final AccessClient client, final AccessClientAction action) {
        switch (action) {
            case BLOCK:
                return client.getStatus() == AccessClientStatus.ACTIVE && hasPermission(client, MY.block, USER.block);
            case UNBLOCK:
                return client.getStatus() == AccessClientStatus.BLOCKED && hasPermission(client, MY.unblock, USER.unblock);
            case UNASSIGN:
                return client.getStatus() != AccessClientStatus.UNASSIGNED && hasPermission(client, MY.unassign, USER.unassign);
            // The default branch covers GET_ACTIVATION_CODE and any other action, and it requires
            // the client to be still UNASSIGNED.
            default:
                return client.getStatus() == AccessClientStatus.UNASSIGNED && hasPermission(client, MY.activate, USER.activate);
        }
    }

    @Override
    public AccessClient findForAccess(final Network network, final String remoteAddress, final String token) {
        // A blocked address is refused before any lookup, even when it presents a valid token.
        if (failedActionHandler.isBlocked(remoteAddress)) {
            throw new RemoteAddressBlockedException();
        }
        // A blank token skips the query and is handled as an unknown token, so it also counts as a
        // failure. A null network only matches clients whose user has no network.
        final AccessClient client = StringHelper.isBlank(token) ? null
                : from().where($.token.eq(token), $.status.eq(AccessClientStatus.ACTIVE),
                        network == null ? $.user().network().isNull() : $.user().network().eq(network)).singleResult($);
        if (client == null) {
            // Guessing tokens is slowed down as guessing principals is: the address is blocked after too many failures
            final UserLocatorVO locator = new UserLocatorVO();
            locator.setPrincipal(token);
            locator.setPrincipalType("accessClient");
            // When the failure handler reports that this failure blocks the address, the caller
            // gets the blocked-address error instead of the invalid-token one.
            if (failedActionHandler.recordGuestFailure(FailedAction.FAILED_PRINCIPAL, remoteAddress, locator,
                    getConfiguration().getInvalidUsernameAttempts(), getConfiguration().getRemoteAddressBlockTime())) {
                throw new RemoteAddressBlockedException();
            }
            throw new InvalidAccessTokenException();
        }
        // The whitelist is only enforced when the type allows whitelists and the list is not
        // blank; a blank list accepts every address.
        if (client.getType().isAllowIpWhitelist() && StringHelper.isNotBlank(client.getIpWhitelist())
                && !isWhitelisted(client.getIpWhitelist(), remoteAddress)) {
            throw new UnauthorizedAddressException();
        }
        return client;
    }

    @Override
    public String getActivationCode(final AccessClientActionParams params) throws FrameworkException {
        final AccessClient client = perform(params, AccessClientAction.GET_ACTIVATION_CODE, AccessClientStatus.UNASSIGNED);
        // Each call replaces any earlier code, so only the last code handed out is stored on the
        // client.
        final String code = SecureRandomHelper.random(ACTIVATION_CODE_LENGTH, StringHelper.NUMBERS);
        client.setActivationCode(code);
        return code;
    }

    @Override
    public boolean isVisible(final AccessClient accessClient) {
        return accessClient != null && hasPermission(accessClient, MY.view, USER.view);
    }

    @Override
    public List<AccessClient> listVisible(final User user) {
        // Loads all of the user's clients ordered by name, then filters them in memory; each one
        // runs the hasPermission check through isVisible.
        return from().where($.user().eq(user)).orderBy($.name.asc()).<AccessClient>list($).stream().filter(this::isVisible).collect(Collectors.toList());
    }

    @Override
    public AccessClient newEntity(final AccessClientDataParams params) {
        final AccessClient client = new AccessClient();
        client.setType(conversionHandler.convert(AccessClientPrincipalType.class, params.getType()));
        client.setUser(userLocatorHandler.toBasicUserOrCurrent(params.getUser()));
        client.setStatus(AccessClientStatus.UNASSIGNED);
        return client;
    }

    @Override
    public void unassign(final AccessClientActionParams params) throws FrameworkException {
        // A null status means perform does not check the status; canPerform already rejects
        // clients that are already UNASSIGNED, so ACTIVE and BLOCKED clients both qualify.
        final AccessClient client = perform(params, AccessClientAction.UNASSIGN, null);
        // Clearing the token means findForAccess, which matches on the token, no longer finds this
        // client.
        client.setToken(null);
        client.setActivationCode(null);
        client.setStatus(AccessClientStatus.UNASSIGNED);
    }

    @Override
    public void unblock(final AccessClientActionParams params) throws FrameworkException {
        final AccessClient client = perform(params, AccessClientAction.UNBLOCK, AccessClientStatus.BLOCKED);
        client.setStatus(AccessClientStatus.ACTIVE);
    }

    @Override
    protected AccessClientData getData(final AccessClient client) {
        final AccessClientData data = new AccessClientData();
        data.setDto(toDTO(client));
        // Action flags and logs are only filled for stored clients, since a new client has neither
        // a status history nor logs.
        if (client.isPersistent()) {
            data.setCanBlock(canPerform(client, AccessClientAction.BLOCK));
            data.setCanUnblock(canPerform(client, AccessClientAction.UNBLOCK));
            data.setCanUnassign(canPerform(client, AccessClientAction.UNASSIGN));
            data.setCanGetActivationCode(canPerform(client, AccessClientAction.GET_ACTIVATION_CODE));
            data.setLogs(client.getLogs().stream().map(this::toLogVO).collect(Collectors.toList()));
            if (data.getConfirmationPasswordInput() == null) {
                // Supplies the input the UI needs to ask for the confirmation password that
                // perform checks.
                data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
            }
        }
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final AccessClientDTO dto) {
        // Status is left out of the DTO-to-entity copy, so status only changes through the action
        // methods.
        return new Object[] { "status" };
    }

    @Override
    protected Object onBeforeSave(final AccessClient client, final AccessClient currentCopy) {
        if (currentCopy == null) {
            // A new access client waits for its activation
            client.setStatus(AccessClientStatus.UNASSIGNED);
        } else {
            // The type, owner and status never change by saving
            client.setType(currentCopy.getType());
            client.setUser(currentCopy.getUser());
            client.setStatus(currentCopy.getStatus());
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // A client belongs to the network of its user, which lets network-scoped queries filter
        // clients through that path.
        networkPathRegistry.register($.user().network());
    }

    @Override
    protected Validator resolveValidator(final AccessClientDTO dto) {
        final Validator validator = new Validator();
        validator.property(AccessClientDTO.NAME, GeneralKeys.Ui.NAME).required().maxLength(100);
        return validator;
    }

    /**
     * The logged user acts over his own access clients as his products allow for their type, and over the clients of the users
     * he manages as his user management products allow
     */
    private boolean hasPermission(final AccessClient client, final Path<Boolean> myPath, final Path<Boolean> userPath) {
        final BasicUser user = client.getUser();
        // System sessions pass every permission check.
        if (getSessionData().isSystem()) {
            return true;
        }
        if (user != null && user.equals(getLoggedBasicUser())) {
            return getSessionData().getProducts().product().getMyAccessClients().isSet(client.getType(), myPath);
        }
        // For someone else's client, the logged user needs user permission over the owner and the
        // matching user-management product flag for the client's type.
        return permission(user).user().granted() && getSessionData().getProducts().userManagement().getUserAccessClients().isSet(client.getType(), userPath);
    }

    /**
     * Whether the address is one of the whitelist's, which are given one a line, or separated by commas or spaces
     */
    private boolean isWhitelisted(final String whitelist, final String remoteAddress) {
        for (final String address : whitelist.split("[\\s,;]+")) {
            if (address.equals(remoteAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the confirmation password and whether the action may be run, then logs it and returns the access client
     */
    private AccessClient perform(final AccessClientActionParams params, final AccessClientAction action, final AccessClientStatus status) {
        // The password is checked before the client is even loaded, so a wrong password fails
        // without any permission or status check.
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                AccessClientActionConfirmationField.confirmation(params.getAccessClient(), action));
        final AccessClient client = conversionHandler.convert(AccessClient.class, params.getAccessClient());
        // The && binds tighter than ||: the action is refused when canPerform fails, or when a
        // status is given and the client's status differs.
        if (!canPerform(client, action) || status != null && client.getStatus() != status) {
            throw new IllegalActionException();
        }
        final AccessClientLog log = new AccessClientLog();
        log.setAccessClient(client);
        log.setAction(action);
        log.setBy(getLoggedBasicUser());
        log.setDate(DateHelper.now());
        log.setRemoteAddress(getRemoteAddress());
        persist(log);
        // The new log goes in front of the list, so getData, which maps logs in list order, shows
        // the most recent action first.
        client.getLogs().add(0, log);
        return client;
    }

    private AccessClientLogVO toLogVO(final AccessClientLog log) {
        final AccessClientLogVO vo = new AccessClientLogVO();
        vo.setId(log.getId());
        vo.setAction(log.getAction());
        vo.setBy(conversionHandler.convert(BasicUserVO.class, log.getBy()));
        vo.setDate(toDateTime(log.getDate()));
        vo.setRemoteAddress(log.getRemoteAddress());
        return vo;
    }
}
