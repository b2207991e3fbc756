/*
 * Records and changes the status of users and operators, keeping one log per status with a start
 * date and, once it ends, an end date. changeStatus checks the requested status against
 * getPossibleNewStatuses unless the session is the system's. It then closes the open logs and
 * opens a new one through newLog at the same instant, before updating the user itself.
 * createStatusLog opens the first log of a new user, and getStatusesForUserSearch lists the
 * statuses the session's products allow as search filters.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QUserStatusLog;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserStatusLog;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the status of users and operators. Each status a user has is kept as a log, open while it
 * lasts.
 */
@Service
public class UserStatusServiceImpl extends BaseServiceImpl implements UserStatusServiceLocal {

    /**
     * Ends the sessions of a user whose new status is not active.
     */
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    /**
     * Refreshes the indexed fields of a User after its status changes; operators are not
     * reindexed.
     */
    @Autowired
    private UserSearchHandler userSearchHandler;

    @Override
    public void changeStatus(final ChangeUserStatusParams params) {
        final BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
        final UserStatus status = params.getStatus();
        // A missing or unchanged status does nothing: no log is closed or opened, so repeating a
        // call leaves the history as it is.
        if (status == null || status == user.getStatus()) {
            return;
        }
        // The system session skips the permission check, which is how the validation service
        // activates new users through its changeStatus.
        if (!getSessionData().isSystem() && !getPossibleNewStatuses(user).contains(status)) {
            throw new IllegalActionException();
        }
        final Date now = DateHelper.now();
        final QUserStatusLog l = QUserStatusLog.userStatusLog;
        // Every log still open, with no end date, is closed with the same date the new log starts,
        // so the history has no gap; if several are open, all of them are closed.
        final List<UserStatusLog> openLogs = from(l).where(l.user().eq(user), l.endDate.isNull()).list(l);
        for (final UserStatusLog open : openLogs) {
            open.setEndDate(now);
        }
        persist(newLog(user, status, now, params.getComment()));
        user.setStatus(status);
        // Any status but ACTIVE disconnects the user, so a user moved to BLOCKED loses its current
        // sessions.
        if (status != UserStatus.ACTIVE) {
            connectedUserService.disconnect(new UserLocatorVO(user.getId()));
        }
        if (user instanceof User) {
            userSearchHandler.updateUserFields((User) user);
        }
    }

    /**
     * Called once for a new user, with its status already set, so its history starts with that
     * status.
     */
    @Override
    public void createStatusLog(final BasicUser user) {
        // A user with a creation date in the past, such as one given at registration, gets a
        // history starting from that date; otherwise it starts now.
        persist(newLog(user, user.getStatus(), user.getCreationDate() == null ? DateHelper.now() : user.getCreationDate(), null));
    }

    @Override
    public List<UserStatus> getPossibleNewStatuses(final BasicUser user) {
        final List<UserStatus> statuses = new ArrayList<>();
        final UserStatus current = user.getStatus();
        // Nothing can be chosen for a purged user, for a user outside the session's management, or
        // for the logged user itself.
        if (current == UserStatus.PURGED || !getSessionData().manages(user.getUser()) || user.equals(getLoggedBasicUser())) {
            return statuses;
        }
        if (user instanceof Operator) {
            // Whom manages the operators of its user changes an operator's status, which a removal ends
            if (current != UserStatus.REMOVED && permission(user.getUser()).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).user(Permission.USER_OPERATORS_MANAGE).granted()) {
                // For example, an active operator gets BLOCKED, DISABLED and REMOVED; its current
                // status is never offered.
                for (final UserStatus status : EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED, UserStatus.REMOVED)) {
                    if (status != current) {
                        statuses.add(status);
                    }
                }
            }
            // Operators return here, so PURGED is never offered for them.
            return statuses;
        }
        // A pending user may only be activated or removed, both under the same permission.
        if (current == UserStatus.PENDING) {
            if (hasPermission(Permission.PENDING_USERS_MANAGE)) {
                statuses.add(UserStatus.ACTIVE);
                statuses.add(UserStatus.REMOVED);
            }
        } else {
            // Activation needs the manage permission of the current status; for an ACTIVE user
            // none of these holds, so ACTIVE is not offered back.
            final boolean canActivate = current == UserStatus.BLOCKED && hasPermission(Permission.BLOCKED_USERS_MANAGE)
                    || current == UserStatus.DISABLED && hasPermission(Permission.DISABLED_USERS_MANAGE)
                    || current == UserStatus.REMOVED && hasPermission(Permission.REMOVED_USERS_MANAGE);
            if (canActivate) {
                statuses.add(UserStatus.ACTIVE);
            }
            // A removed user can only be activated above or purged below.
            if (current != UserStatus.REMOVED) {
                if (current != UserStatus.BLOCKED && hasPermission(Permission.BLOCKED_USERS_MANAGE)) {
                    statuses.add(UserStatus.BLOCKED);
                }
                if (current != UserStatus.DISABLED && hasPermission(Permission.DISABLED_USERS_MANAGE)) {
                    statuses.add(UserStatus.DISABLED);
                }
                if (hasPermission(Permission.REMOVED_USERS_MANAGE)) {
                    statuses.add(UserStatus.REMOVED);
                }
            }
        }
        // Purging is offered from any status but PURGED, pending included, whatever the branches
        // above added.
        if (hasPermission(Permission.PURGED_USERS_MANAGE)) {
            statuses.add(UserStatus.PURGED);
        }
        return statuses;
    }

    @Override
    public List<UserStatus> getStatusesForUserSearch(final boolean brokered) {
        // The brokered flag picks the broker's products instead of the session's own ones.
        final ProductAccessor products = brokered ? getSessionData().getProducts().broker() : getSessionData().getProducts().product();
        final List<UserStatus> statuses = new ArrayList<>();
        // ACTIVE is always listed; BLOCKED depends on the manage permission, while the other
        // statuses depend on view permissions.
        statuses.add(UserStatus.ACTIVE);
        if (products.hasPermission(Permission.BLOCKED_USERS_MANAGE)) {
            statuses.add(UserStatus.BLOCKED);
        }
        if (products.hasPermission(Permission.DISABLED_USERS_VIEW)) {
            statuses.add(UserStatus.DISABLED);
        }
        if (products.hasPermission(Permission.PENDING_USERS_VIEW)) {
            statuses.add(UserStatus.PENDING);
        }
        if (products.hasPermission(Permission.REMOVED_USERS_VIEW)) {
            statuses.add(UserStatus.REMOVED);
        }
        if (products.hasPermission(Permission.PURGED_USERS_VIEW)) {
            statuses.add(UserStatus.PURGED);
        }
        return statuses;
    }

    /**
     * Builds an unsaved log authored by the logged user; callers persist it.
     */
    private UserStatusLog newLog(final BasicUser user, final UserStatus status, final Date date, final String comment) {
        final UserStatusLog log = new UserStatusLog();
        log.setUser(user);
        log.setStatus(status);
        log.setBy(getLoggedBasicUser());
        log.setStartDate(date);
        log.setComment(comment);
        return log;
    }
}
