/*
 * Creates, counts, searches and soft-removes alerts of two kinds: system alerts tied to a network
 * and user alerts tied to a user. Creating an alert formats up to five arguments into text fields
 * under a session chosen for that alert, stamps the date, persists the entity, then sends an admin
 * notification with the raw arguments. Searches build a DBQuery from optional filters, sort newest
 * first and page the results into value objects. The system alert count reuses the system search,
 * so it gets the same network and admin scoping. Each alert kind registers the path from the alert
 * to its network.
 */
package org.alnovel.impl.messaging;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.messaging.Alert;
import org.alnovel.entities.messaging.QSystemAlert;
import org.alnovel.entities.messaging.QUserAlert;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.users.GroupListView;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertSearchData;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlertServiceImpl extends BaseServiceImpl implements AlertServiceLocal {

    /**
     * Number of arg fields an alert holds (arg0 to arg4); setArguments ignores arguments past this
     * count, so a call with seven arguments stores only the first five.
     */
    private static final int MAX_ARGS = 5;

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private NetworkServiceLocal networkService;
    @Autowired
    private InvokerHandler invokerHandler;

    @Override
    public Integer countSystemAlerts(final Date since) {
        final SystemAlertQuery query = new SystemAlertQuery();
        DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(toDateTime(since));
        query.setDatePeriod(period);
        query.setRemoved(false);
        query.setCountOnly();
        return searchSystem(query).getTotalCount();
    }

    @Override
    public Integer countUserAlerts(final Date since) {
        // Only alerts of users in groups the caller can access are counted; with no such group the
        // method returns 0 without running a query.
        final GroupListView<UserGroup, UserGroupVO> userGroups = groupsHandler.accessibles().users();
        if (userGroups.isEmpty()) {
            return 0;
        }
        QUserAlert qa = QUserAlert.userAlert;
        DBQuery<?> query = from(qa);
        query.where(qa.user().group().in(userGroups.items()));
        // A null since means no date limit; otherwise the comparison is strict, so an alert dated
        // exactly at since is not counted.
        if (since != null) {
            query.where(qa.date.after(since));
        }
        query.where(qa.removed.isFalse());
        return query.count();
    }

    @Override
    public SystemAlert create(final Network network, final SystemAlertType type, final Object... arguments) throws FrameworkException {
        final SystemAlert alert = new SystemAlert();
        alert.setNetwork(network);
        alert.setType(type);
        setArguments(SessionDataFactory.system(network), alert, arguments);
        rawEntityManagerHandler.persist(alert);
        notificationHandler.admin().systemAlert(alert, arguments);
        return alert;
    }

    @Override
    public SystemAlert create(final SystemAlertType type, final Object... arguments) {
        // Uses the network of the current session, which may be null when the channel has none.
        return create(getSessionData().getNetwork(), type, arguments);
    }

    @Override
    public UserAlert create(final User user, final UserAlertType type, final Object... arguments) {
        UserAlert alert = new UserAlert();
        // Formatting runs as the alerted user, wrapped around the current session data, so
        // arguments are formatted in that user's session rather than the caller's.
        DirectUserSessionData runAs = new DirectUserSessionData(user, getSessionData());
        setArguments(runAs, alert, arguments);
        alert.setUser(user);
        alert.setType(type);
        persist(alert);
        notificationHandler.admin().userAlert(alert, arguments);
        return alert;
    }

    @Override
    public SystemAlertSearchData getSystemSearchData() throws FrameworkException {
        SystemAlertSearchData data = new SystemAlertSearchData();
        data.setNetworks(networkService.getManagedNetworks());
        SystemAlertQuery query = QueryHelper.newQuery(SystemAlertQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public UserAlertSearchData getUserSearchData() throws FrameworkException {
        UserAlertSearchData data = new UserAlertSearchData();
        data.setGroups(groupsHandler.visibles().accessibles().basic().sorted());
        UserAlertQuery query = QueryHelper.newQuery(UserAlertQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public void remove(Long id) {
        // Soft delete: the alert is only flagged removed, so searches asking for removed alerts
        // can still return it.
        Alert entity = find(Alert.class, id);
        entity.setRemoved(true);
    }

    @Override
    public void removeAll(final Set<Long> ids) {
        // Each id is removed separately through remove, with one lookup per id.
        for (Long id : ids) {
            remove(id);
        }
    }

    @Override
    public Page<SystemAlertVO> searchSystem(final SystemAlertQuery params) {
        final QSystemAlert sa = QSystemAlert.systemAlert;
        SessionData sessionData = getSessionData();
        Network network = sessionData.getNetwork();
        DBQuery<?> query;
        if (network == null) {
            // No network set in this channel
            query = rawEntityManagerHandler.from(sa);

            // Filter by network set as param, if any
            Network net = conversionHandler.convert(Network.class, params.getNetwork());
            if (net != null) {
                query.where(sa.network().eq(net));
            }

            // Filter also allowed networks if current user is an admin group
            if (sessionData.isAdmin() && !sessionData.isGlobalAdmin()) {
                // Non-global admins are limited to their group's managed networks; this is
                // combined with any network filter from the params, so a requested network outside
                // the managed set yields no rows.
                AdminGroup group = (AdminGroup) sessionData.getGroup();
                Set<Network> networks = group.getManagedNetworks();
                if (CollectionHelper.isEmpty(networks)) {
                    // In case of an empty list of allowed networks, return only alerts without a network set
                    query.where(sa.network().isNull());
                } else {
                    query.where(sa.network().in(networks));
                }
            }
        } else {
            // Network set in current channel: don't allow to list all alerts and filter by the current network - at least by id
            query = from(sa);
        }

        // A null or empty type set adds no type restriction.
        if (CollectionHelper.isNotEmpty(params.getTypes())) {
            query.where(sa.type.in(params.getTypes()));
        }
        // A null removed flag lists both removed and active alerts.
        if (params.getRemoved() != null) {
            query.where(sa.removed.eq(params.getRemoved()));
        }
        if (QueryHelper.useParameter(params.getDatePeriod())) {
            query.where(sa.date.period(conversionHandler.convert(DatePeriod.class, params.getDatePeriod())));
        }
        // Sorting happens before paging, so the first page holds the most recent alerts.
        query.orderBy(sa.date.desc());
        return query.page(SystemAlertVO.class, params, sa);
    }

    @Override
    public Page<UserAlertVO> searchUser(final UserAlertQuery params) {
        final QUserAlert ua = QUserAlert.userAlert;
        DBQuery<?> query = from(ua);
        // Each filter is added only when its parameter is present, and all of them must match
        // together: a user plus a group set returns that user's alerts only if the user is in one
        // of those groups.
        User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            query.where(ua.user().eq(user));
        }
        // Group VOs are flattened into group entities; an empty result adds no group restriction.
        Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
        if (!groups.isEmpty()) {
            query.where(ua.user().group().in(groups));
        }
        query.visibility(ua.user()).onlySelf();
        Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (!brokers.isEmpty()) {
            // Matches alerts whose user has at least one of the given brokers.
            query.where(ua.user().brokers.any().in(brokers));
        }
        if (CollectionHelper.isNotEmpty(params.getTypes())) {
            query.where(ua.type.in(params.getTypes()));
        }
        if (params.getRemoved() != null) {
            query.where(ua.removed.eq(params.getRemoved()));
        }
        if (QueryHelper.useParameter(params.getDatePeriod())) {
            query.where(ua.date.period(conversionHandler.convert(DatePeriod.class, params.getDatePeriod())));
        }
        query.orderBy(ua.date.desc());
        return query.page(UserAlertVO.class, params, ua);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // User alerts reach their network through the alerted user, while system alerts hold it
        // directly.
        networkPathRegistry.register(QUserAlert.userAlert.user().network());
        networkPathRegistry.register(QSystemAlert.systemAlert.network());
    }

    private void setArguments(final SessionData runAs, final Alert alert, final Object... arguments) {
        // With no arguments the formatting block is skipped, but the date is still stamped below,
        // so every alert gets a date.
        if (CollectionHelper.isNotEmpty(arguments)) {
            invokerHandler.runAs(runAs, () -> {
                final FormatterImpl formatter = getFormatter();
                // Stops at whichever is smaller, the argument count or MAX_ARGS; with three
                // arguments only arg0 to arg2 are set and arg3 and arg4 stay unset.
                for (int i = 0; i < arguments.length && i < MAX_ARGS; i++) {
                    Object argument = arguments[i];
                    String arg = formatter.format(argument);
                    switch (i) {
                        case 0:
                            alert.setArg0(arg);
                            break;
                        case 1:
                            alert.setArg1(arg);
                            break;
                        case 2:
                            alert.setArg2(arg);
                            break;
                        case 3:
                            alert.setArg3(arg);
                            break;
                        case 4:
                            alert.setArg4(arg);
                            break;
                    }
                }
                // The callback produces no result, so it returns null.
                return null;
            });
        }
        alert.setDate(DateHelper.now());
    }

}
