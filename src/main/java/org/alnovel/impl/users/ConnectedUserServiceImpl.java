/*
 * Lists, counts and ends user sessions, and pushes a permission-change event to the sessions of a
 * user or group. Every session query comes from createQuery. It joins each session to its user and
 * that user's group, limits the rows to the networks the logged session may see, then applies the
 * user, current-session, operatorsOf, broker, role and channel filters from a ConnectedUserQuery.
 * search first lets an enabled custom session script answer, and uses the database query when the
 * script's result is not iterable. Each disconnect method gathers session tokens and returns the
 * count that the session handler's remove reports.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.QSession;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.CustomSessionConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.ProductOwner;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.system.scripts.SessionHandlingScriptFunction;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link ConnectedUserServiceLocal}
 * 
 */
@Service
public class ConnectedUserServiceImpl extends BaseServiceImpl implements ConnectedUserServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ChannelServiceLocal     channelService;
    @Autowired
    private SessionHandler          sessionHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;

    @Override
    public int countConnectedUsers(final Role role) {
        // Calls createQuery directly instead of search, so a custom session script is not
        // consulted when counting. The current session is kept in, so the caller's own session
        // counts if its role matches.
        final ConnectedUserQuery params = new ConnectedUserQuery();
        params.setCountOnly();
        params.setRoles(Collections.singleton(role));
        params.setExcludeCurrentSession(false);
        return createQuery(params).count();
    }

    @Override
    public int disconnect(final UserLocatorVO locator) throws FrameworkException {
        // Matches sessions by basic user. Unlike disconnectBySessionTokens, the caller's own
        // session is not spared if it belongs to the located user.
        final BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
        final QSession s = QSession.session;
        final List<String> tokens = from(s).where(s.basicUser().eq(basicUser)).list(s.sessionToken);
        return sessionHandler.remove(tokens);
    }

    @Override
    public int disconnectBySessionTokens(final Set<String> tokens) throws FrameworkException {
        if (CollectionHelper.isEmpty(tokens)) {
            return 0;
        } else {
            final SessionData sessionData = getSessionData();
            final Session currentSession = sessionData.getSession();
            if (currentSession != null) {
                // The given set itself loses the caller's token, so a session never ends itself
                // here and the caller sees the changed set.
                tokens.remove(currentSession.getSessionToken());
            }
            return sessionHandler.remove(tokens);
        }
    }

    @Override
    public int disconnectUserAndOperators(final User user) {
        final QSession s = QSession.session;
        // Matches on the session's user rather than its basic user. Sessions whose basic user
        // differs from that user are removed too; createQuery's role filter treats those as
        // operator sessions.
        final List<String> tokens = from(s).where(s.user().eq(user)).list(s.sessionToken);
        return sessionHandler.remove(tokens);
    }

    @Override
    public ConnectedUserSearchData getSearchData() throws FrameworkException {
        final ConnectedUserSearchData data = new ConnectedUserSearchData();
        final SessionData sessionData = getSessionData();

        data.setCanManage(sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE) || sessionData.hasPermission(Permission.CONNECTED_USERS_MANAGE));

        // If the user is admin he can filter by channels
        if (sessionData.isAdmin()) {
            // Give the user all stateful channels
            final List<Channel> channels = channelService.listAll();
            // Only stateful channels are offered as channel filters.
            channels.removeIf(channel -> !channel.isStateful());
            data.setChannels(conversionHandler.convertList(ChannelVO.class, channels));
        }

        // The logged user can apply a filter on the roles
        final Set<Role> roles = new HashSet<>();
        // A global admin is offered only ADMIN, and the operator permissions below are not checked
        // for that case. Other admins get the roles of every group they can access. Brokers get
        // MEMBER.
        if (sessionData.isGlobalAdmin()) {
            roles.add(Role.ADMIN);
        } else {
            if (sessionData.isAdmin()) {
                roles.addAll(groupsHandler.accessibles().groups().items().stream()
                        .map(Group::getRole)
                        .collect(Collectors.toSet()));
            } else if (sessionData.isBroker()) {
                roles.add(Role.MEMBER);
            }
            if (sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE) || sessionData.hasPermission(Permission.USER_OPERATORS_VIEW)) {
                roles.add(Role.OPERATOR);
            }
        }
        data.setRoles(roles);
        final ConnectedUserQuery query = QueryHelper.newQuery(ConnectedUserQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public boolean isOnline(final BasicUser user) {
        // The logged user is always online. Without CONNECTED_USERS_VIEW, every other user is
        // reported offline whatever their real state.
        if (user.equals(getLoggedUser())) {
            return true;
        } else if (!hasPermission(Permission.CONNECTED_USERS_VIEW)) {
            return false;
        }
        final ConnectedUserQuery query = new ConnectedUserQuery();
        query.setCountOnly();
        query.setUser(new UserVO(user.getId()));
        // Goes through search, so a custom session script and the network visibility rules of
        // createQuery both shape the answer.
        final Page<ConnectedUserVO> result = search(query);
        return result.getTotalCount() > 0;
    }

    @Override
    public void notifySessionsOfPermissionChange(final ProductOwner productOwner) {
        final QSession s = QSession.session;
        final DBQuery<?> query = from(s);
        // A User narrows the query to that user's sessions. A BasicGroup is first flattened into a
        // set of groups, and sessions of users in any of them match. Any other owner type adds no
        // condition, so every session is notified.
        if (productOwner instanceof User) {
            final User user = (User) productOwner;
            query.where(s.user().eq(user));
        } else if (productOwner instanceof BasicGroup) {
            final BasicGroup basicGroup = (BasicGroup) productOwner;
            final Set<Group> groups = groupsHandler.flatten(Collections.singleton(basicGroup));
            query.where(s.user().group().in(groups));
        }

        // Tokens are iterated and handled in batches; one permissionsChanged event is published
        // per session token, with a supplier that returns null.
        processBatch(query.iterate(s.sessionToken), t -> {
            pushNotificationHandler.publish(PushNotificationEventContext.permissionsChanged(t), () -> null);
        });
    }

    @Override
    public Page<ConnectedUserVO> search(final ConnectedUserQuery params) throws FrameworkException {
        final ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();
        final CustomSessionConfiguration customSession = configuration.getCustomSessionConfiguration();
        // When the script's result is not an Iterable, including null, the method falls through to
        // the regular database search.
        if (customSession != null && customSession.isEnabled()) {
            final Object result = customScriptService.newAccessor(
                    customSession.getScript(),
                    customSession.getScriptParameters())
                    .bind("query", params)
                    .run(SessionHandlingScriptFunction.SEARCH);
            if (result instanceof Iterable) {
                return conversionHandler.convertPage(ConnectedUserVO.class, (Iterable<?>) result);
            }
        }
        final DBQuery<?> query = createQuery(params);
        return query.page(ConnectedUserVO.class, params, QSession.session);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QSession.session.user().network(), true);
    }

    private DBQuery<?> createQuery(final ConnectedUserQuery params) {
        final QSession s = QSession.session;
        final QUser u = QUser.user;
        final QGroup g = QGroup.group;
        // The inner joins leave out any session lacking a user, or whose user lacks a group.
        final DBQuery<?> query = rawEntityManagerHandler.from(s).innerJoin(s.user(), u).innerJoin(u.group(), g);

        // Restrict to the current visible networks
        final SessionData sessionData = getSessionData();
        // System sessions see every network. A session with a network uses visibility rules, and a
        // global admin is unrestricted.
        if (!sessionData.isSystem()) {
            if (sessionData.getNetwork() == null) {
                if (!sessionData.isGlobalAdmin()) {
                    // The logged group must be an AdminGroup here, or the cast throws.
                    final AdminGroup group = (AdminGroup) sessionData.getGroup();
                    final Set<Network> managedNetworks = group.getManagedNetworks();
                    if (CollectionHelper.isEmpty(managedNetworks)) {
                        // An admin managing no networks gets a condition that no stored session
                        // satisfies, so the result is empty.
                        query.where(s.id.isNull());
                    } else {
                        query.where(u.network().in(managedNetworks));
                    }
                }
            } else {
                query.visibility(u).onlySelf();
            }
        }

        // The user filter applies only when the conversion yields a user, and it compares against
        // the session's basic user.
        final BasicUser basicUser = conversionHandler.convert(BasicUser.class, params.getUser());
        if (basicUser != null) {
            query.where(s.basicUser().eq(basicUser));
        }

        if (params.isExcludeCurrentSession()) {
            final Session session = sessionData.getSession();
            if (session != null) {
                // Drops the caller's own session row when requested and a current session exists.
                query.where(s.ne(session));
            }
        }

        final User operatorsOf = conversionHandler.convert(User.class, params.getOperatorsOf());
        if (operatorsOf != null) {
            // Compares the session's user, so sessions of that user and of its operators both
            // match.
            query.where(s.user().eq(operatorsOf));
        }

        final User broker = conversionHandler.convert(User.class, params.getBroker());
        if (broker != null) {
            // Keeps sessions whose user has the given broker among their brokers.
            query.where(s.user().brokers.contains(broker));
        }

        // Apply the filter on roles
        final Set<Role> roles = params.getRoles();
        if (CollectionHelper.isNotEmpty(roles)) {
            // OPERATOR has no group nature. It is expressed as the session's basic user differing
            // from its user, which is why allowOperators is tracked apart from natures.
            final Set<BasicGroupNature> natures = EnumSet.noneOf(BasicGroupNature.class);
            final boolean allowOperators = roles.contains(Role.OPERATOR);
            for (final Role role : roles) {
                switch (role) {
                    case ADMIN:
                        natures.add(BasicGroupNature.ADMIN_GROUP);
                        break;
                    case BROKER:
                        natures.add(BasicGroupNature.BROKER_GROUP);
                        break;
                    case MEMBER:
                        natures.add(BasicGroupNature.MEMBER_GROUP);
                        break;
                    // Roles with no matching nature add nothing, so a set holding only such roles
                    // leaves the query unfiltered by role.
                    default:
                        break;
                }
            }
            // Example: with roles {MEMBER, OPERATOR}, natures is {MEMBER_GROUP} and allowOperators
            // is true. The query keeps member-group sessions and any operator session. With
            // {OPERATOR} alone, only the middle branch applies.
            if (!natures.isEmpty() && allowOperators) {
                query.where(g.nature.in(natures).or(s.basicUser().ne(u._super)));
            } else if (allowOperators) {
                query.where(s.basicUser().ne(u._super));
            } else if (!natures.isEmpty()) {
                // The nature belongs to the group of the session's user, so operator sessions of
                // users in those groups are left out by requiring the basic user to be that user.
                query.where(g.nature.in(natures).and(s.basicUser().eq(u._super)));
            }
        }

        // Filter by channel
        if (QueryHelper.useParameter(params.getChannels())) {
            // Compares channel ids taken from the given channel VOs.
            query.where(s.channel().id.in(EntityVO.getIds(params.getChannels())));
        }

        return query;
    }
}
