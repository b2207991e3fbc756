/*
 * Manages broker-to-user links stored as Brokering rows, where a link is active while its end date
 * is null. assignMainBrokering clears the main flag on the user's other active links before
 * setting it on one. Adding, removing and setting the main broker write a BrokeringLog entry, and
 * adding or removing refreshes the user's broker ids and search index and notifies both sides.
 * Locator overloads resolve both users, then delegate to the User-based methods.
 * listActiveBrokerings returns the main link first, then by broker name, which removal relies on
 * to choose the next main broker.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.users.Brokering;
import org.alnovel.entities.users.BrokeringLog;
import org.alnovel.entities.users.QBrokering;
import org.alnovel.entities.users.QBrokeringLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringAction;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringLogVO;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.brokering.BrokeringWithUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BrokeringServiceImpl extends BaseServiceImpl implements BrokeringServiceLocal {
    /**
     * Shared query alias used by every Brokering query here.
     */
    private static final QBrokering BROKERING = QBrokering.brokering;

    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private UserSearchHandler userSearchHandler;

    @Override
    public Long addBroker(final User user, final User broker, final boolean mainBroker, final boolean notifyUser) {
        // Rejects admins as members, a user as its own broker, and brokers that are inactive or
        // lack the broker role, before any lookup.
        if (user.isAdmin() || user.equals(broker) || !broker.isActive() || !broker.isBroker()) {
            // User cannot have itself as broker, inactive brokers or non-brokers
            throw new IllegalActionException();
        }
        Brokering brokering;
        try {
            // An existing active link is reused: no new row, log or notification, only the
            // main-flag check and user update run.
            brokering = getActiveBrokering(user, broker);
        } catch (final EntityNotFoundException e) {
            brokering = new Brokering();
            brokering.setUser(user);
            brokering.setBroker(broker);
            brokering.setBeginDate(DateHelper.now());
            // Persisted before the active list is queried below, where the size check counts it
            // among the user's links.
            persist(brokering);
            createLog(brokering, BrokeringAction.ADD_BROKER);

            // Notify the user
            if (notifyUser) {
                // notifyUser affects only the member's notification; the broker is always notified
                // of a new link.
                notificationHandler.user(user).personal().brokerAssigned(broker, broker);
            }
            // Notify the broker
            notificationHandler.user(broker).brokering().memberAssigned(user, user);
        }

        final List<Brokering> activeBrokerings = listActiveBrokerings(user);
        // Main when requested or when it is the only active link; for example the first broker
        // added with mainBroker=false still becomes main because the list has size 1.
        if (mainBroker || activeBrokerings.size() == 1) {
            // Mark as main broker
            assignMainBrokering(brokering, activeBrokerings);
        }

        // Update broker ids and index
        updateUser(user, activeBrokerings);

        return brokering.getId();
    }

    @Override
    public Long addBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator, final boolean mainBroker) throws FrameworkException, IllegalActionException {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final User broker = userLocatorHandler.locate(brokerLocator).getUser();
        // The locator overload always notifies the member.
        return addBroker(user, broker, mainBroker, true);
    }

    @Override
    public Brokering getActiveBrokering(final User user, final User broker) throws FrameworkException {
        // Callers treat EntityNotFoundException as meaning there is no active link between the two
        // users.
        return from(BROKERING).where(BROKERING.user().eq(user), BROKERING.broker().eq(broker), BROKERING.endDate.isNull()).requiredUniqueResult(BROKERING);
    }

    @Override
    public AddBrokerData getAddBrokerData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.locate(locator).getUser();
        final List<UserVO> brokers = conversionHandler.convertList(UserVO.class, user.getBrokers());
        final AddBrokerData data = new AddBrokerData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        // Current brokers are sorted by their display text.
        data.setBrokers(CollectionHelper.sort(brokers, Comparator.comparing(vo -> vo.getDisplay())));
        data.setPossibleBrokerGroups(groupsHandler.accessibles().brokers().sorted());
        return data;
    }

    @Override
    public BrokeringWithUserVO getByUserAndBroker(@NotNull final UserLocatorVO userLocator, @NotNull final UserLocatorVO brokerLocator) throws FrameworkException {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final User broker = userLocatorHandler.locate(brokerLocator).getUser();
        final Brokering brokering = getActiveBrokering(user, broker);
        return conversionHandler.convert(BrokeringWithUserVO.class, brokering);
    }

    @Override
    public BrokeringData getData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.locate(locator).getUser();
        final BrokeringData data = new BrokeringData();
        data.setUser(conversionHandler.convert(UserVO.class, user));

        // Fetch the brokerings
        final List<Brokering> brokerings = listActiveBrokerings(user);
        data.setBrokerings(conversionHandler.convertList(BrokeringVO.class, brokerings));

        // Fetch the logs
        data.setLogs(listBrokeringLogs(user));

        // Check whether there are potential brokers not already brokering this user
        final AddBrokerData addBrokerData = getAddBrokerData(locator);
        // Checks whether any broker-role user in an accessible broker group exists besides the
        // user and its current brokers; page size 1 fetches at most one id, since only its
        // existence matters.
        final UserQuery userQuery = new UserQuery();
        final Set<UserVO> exclude = new HashSet<UserVO>();
        exclude.add(data.getUser());
        exclude.addAll(addBrokerData.getBrokers());
        userQuery.setUsersToExclude(exclude);
        userQuery.setRoles(Collections.singleton(Role.BROKER));
        userQuery.setGroups(new HashSet<>(addBrokerData.getPossibleBrokerGroups()));
        // We want just one
        userQuery.setPageSize(1);
        // try-with-resources closes the iterator even when hasNext throws.
        try (CloseableIterator<Long> ids = userService.iterateIds(userQuery)) {
            data.setPotentialBrokersAvailable(ids.hasNext());
        }
        return data;
    }

    @Override
    public void removeAll(final User user) throws FrameworkException {
        // If the user is a broker, remove it from all members
        final Set<User> members = user.getBrokeredUsers();
        // First ends every link where the user is the broker, then every link where it is the
        // member.
        for (final User member : members) {
            removeBroker(member, user);
        }
        // If the user is a member, remove all brokers
        final Set<User> brokers = user.getBrokers();
        for (final User broker : brokers) {
            removeBroker(user, broker);
        }
    }

    @Override
    public void removeBroker(final User user, final User broker) {
        Brokering brokering;
        try {
            brokering = getActiveBrokering(user, broker);
        } catch (final EntityNotFoundException e) {
            // It's not an active brokering
            throw new IllegalActionException();
        }
        // The logged broker cannot end its own link; the lookup runs first, so a missing link
        // fails there.
        if (broker.equals(getLoggedUser())) {
            // A broker cannot remove itself
            throw new IllegalActionException();
        }
        // Ending a link also clears its main flag, so it is not picked as main below.
        brokering.setEndDate(DateHelper.now());
        brokering.setMain(false);
        createLog(brokering, BrokeringAction.REMOVE_BROKER);

        // Mark a new main broker
        final List<Brokering> activeBrokerings = listActiveBrokerings(user);
        // The list is main first, then by broker name. If the removed link was main, the remaining
        // ones have no main flag and the alphabetically first broker becomes main; if another was
        // already main, assignMainBrokering returns at once.
        final Brokering activeBrokering = CollectionHelper.first(activeBrokerings);
        if (activeBrokering != null) {
            assignMainBrokering(activeBrokering, activeBrokerings);
        }

        // Update broker ids and index
        updateUser(user, activeBrokerings);

        // Notify the user
        notificationHandler.user(user).personal().brokerUnassigned(broker, broker);
        // Notify the broker
        notificationHandler.user(broker).brokering().memberUnassigned(user, user);
    }

    @Override
    public void removeBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws IllegalActionException {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final User broker = userLocatorHandler.locate(brokerLocator).getUser();
        removeBroker(user, broker);
    }

    @Override
    public void setMainBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws FrameworkException, IllegalActionException {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final User broker = userLocatorHandler.locate(brokerLocator).getUser();

        Brokering brokering;
        try {
            brokering = getActiveBrokering(user, broker);
        } catch (final EntityNotFoundException e) {
            // Not an active brokering
            throw new IllegalActionException();
        }

        // Mark as main
        assignMainBrokering(brokering, listActiveBrokerings(user));
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Brokerings are scoped to a network through their broker's network.
        networkPathRegistry.register(BROKERING.broker().network());
    }

    /**
     * Assigns a main brokering, resetting the old one. If the main brokering is already set, does nothing
     */
    private void assignMainBrokering(final Brokering brokering, final List<Brokering> activeBrokerings) {
        // Returning early also means no SET_MAIN_BROKER log is written.
        if (brokering.isMain()) {
            // Already main
            return;
        }
        // Mark as non-main in all other active brokerings
        for (final Brokering current : activeBrokerings) {
            if (current.isMain()) {
                current.setMain(false);
                // Each demoted link is persisted explicitly.
                persist(current);
            }
        }
        // Mark as main
        brokering.setMain(true);
        createLog(brokering, BrokeringAction.SET_MAIN_BROKER);
    }

    private void createLog(final Brokering brokering, final BrokeringAction action) {
        // The log records the action, both users, the current time and the logged user who
        // performed it.
        final BrokeringLog log = new BrokeringLog();
        log.setAction(action);
        log.setUser(brokering.getUser());
        log.setBroker(brokering.getBroker());
        log.setDate(DateHelper.now());
        log.setBy(getLoggedUser());
        persist(log);
    }

    private List<Brokering> listActiveBrokerings(final User user) {
        // Main link first, then ascending broker name.
        return from(BROKERING).where(BROKERING.user().eq(user), BROKERING.endDate.isNull()).orderBy(BROKERING.main.desc(), BROKERING.broker().name.asc()).list(BROKERING);
    }

    private List<BrokeringLogVO> listBrokeringLogs(final User user) {
        final QBrokeringLog l = QBrokeringLog.brokeringLog;
        // Newest entries first, converted to value objects.
        return from(l).where(l.user().eq(user)).orderBy(l.date.desc()).list(BrokeringLogVO.class, l);
    }

    private void updateUser(final User user, final Collection<Brokering> brokerings) {
        // Stores null, not an empty set, when there are no active links; otherwise the distinct
        // broker ids. The search handler then reindexes the user.
        user.setBrokerIds(CollectionHelper.isEmpty(brokerings) ? null : brokerings.stream().map(b -> b.getBroker().getId()).collect(Collectors.toSet()));
        userSearchHandler.onBrokerChange(user);
    }
}
