/*
 * Moves a user from one group to another and keeps a history of group membership as UserGroupLog
 * rows. changeGroup validates the request through resolveValidator, runs its own sanity checks,
 * and fires the CHANGE_GROUP extension points before and after the move. It then adjusts accounts,
 * reindexes and notifies sessions, closes the newest history row and persists a new one.
 * getPossibleNewGroups decides which groups are offered and accepted: groups of the same admin or
 * non-admin kind as the current one, minus the current group and minus group sets left with no
 * groups. getChangeGroupData bundles these choices with the user's history, newest first, for
 * display.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroupLog;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGroupServiceImpl extends BaseServiceImpl implements UserGroupServiceLocal {

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private UserValidationServiceLocal userValidationService;
    @Autowired
    private UserSearchHandler userSearchHandler;

    @Override
    public Long changeGroup(final ChangeGroupDTO dto) {
        // Validation runs before the null and removed checks; the validator handles a user that
        // doesn't convert by skipping the rules that need it.
        validate(resolveValidator(dto), dto);
        final User user = conversionHandler.convert(User.class, dto.getUser());
        if (user == null || user.isRemoved()) {
            throw new IllegalActionException();
        }
        final Group oldGroup = user.getGroup();
        final Group newGroup = conversionHandler.convert(Group.class, dto.getGroup());

        // Sanity checks
        if (oldGroup.equals(newGroup)) {
            throw new IllegalActionException();
        }
        // Moves across the admin boundary are rejected: the two groups must both be admin groups
        // or both not be.
        if ((oldGroup.getNature() == BasicGroupNature.ADMIN_GROUP) != (newGroup.getNature() == BasicGroupNature.ADMIN_GROUP)) {
            throw new IllegalActionException();
        }
        // Both groups must belong to the same network, or both to none.
        if (!ObjectHelper.equalsOrBothNull(oldGroup.getNetwork(), newGroup.getNetwork())) {
            throw new IllegalActionException();
        }
        // User move is not allowed from broker to member groups when the person still has broker products
        if (oldGroup instanceof BrokerGroup && newGroup instanceof MemberGroup) {
            // Example: moving from a broker group to a member group while the user holds any
            // BrokerProduct fails with a validation message rather than an illegal-action error.
            for (final Product product : user.getProducts()) {
                if (product instanceof BrokerProduct) {
                    throw new ValidationException(message(UsersKeys.Users.ERROR_MOVE_BROKER_TO_MEMBER_GROUP_WITH_INDIVIDUAL_PRODUCT));
                }
            }
        }

        // Notify extension points
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(UserExtensionPointEvent.CHANGE_GROUP,
                new ExtensionPointFilter(oldGroup))
                        .attribute("user", user)
                        .attribute("oldGroup", oldGroup)
                        .attribute("newGroup", newGroup)
                        .attribute("comments", dto.getComment());
        // Fired before any state is changed, while fireSaved below runs only after the new history
        // row is persisted.
        extensionPoints.fireValidated();

        // Actually perform the change
        user.setGroup(newGroup);
        // These run after setGroup, so each works with the user's new group.
        accountService.adjustAccounts(user);
        userValidationService.reindex(user);

        // Notify sessions of permission changes
        connectedUserService.notifySessionsOfPermissionChange(user);

        // Add a group history log
        final Date now = new Date();
        // Update the end date of the last log
        final UserGroupLog lastLog = getLastLog(user);
        // The lookup happens before the new row is persisted, so the newest row still belongs to
        // the old group; it is closed at the same instant the new one starts. A user with no
        // history has nothing to close.
        if (lastLog != null) {
            lastLog.setEndDate(now);
        }
        // The new row records user.getGroup(), which is already newGroup at this point.
        final UserGroupLog log = createGroupHistoryLog(user, now, dto.getComment());

        extensionPoints.fireSaved();
        userSearchHandler.onGroupChange(user);
        // The caller gets the id of the new history row, not of the user.
        return log.getId();
    }

    @Override
    public UserGroupLog createInitialGroupHistoryLog(final User user) {
        final String comment = message(UsersKeys.Users.INITIAL_LOG_DESCRIPTION);
        // The first history row starts at the user's creation date rather than now, and carries a
        // fixed localized comment.
        return createGroupHistoryLog(user, user.getCreationDate(), comment);
    }

    @Override
    public boolean existsInGroupHistoryLog(final Long groupId) {
        final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        // Any row for the group counts, whether closed or still open.
        final long count = from(ugl).where(ugl.group().id.eq(groupId)).count();
        if (count > 0L) {
            return true;
        }
        return false;
    }

    @Override
    public ChangeGroupData getChangeGroupData(final UserLocatorVO locator) {
        final User user = userLocatorHandler.locate(locator).getUser();
        final List<BasicGroupVO> possibleNewGroups = getPossibleNewGroups(user);
        final List<UserGroupLog> logs = getUserGroupLogs(user);
        final ChangeGroupData result = new ChangeGroupData();
        result.setUser(conversionHandler.convert(UserVO.class, user));
        result.setStatus(user.getStatus());
        result.setCurrentGroup(conversionHandler.convert(GroupVO.class, user.getGroup()));
        // Group sets come from the visible and accessible groups, independent of the user's
        // current group.
        result.setGroupSets(groupsHandler.visibles().accessibles().groupSets().sorted());
        result.setPossibleNewGroups(possibleNewGroups);
        result.setLogs(conversionHandler.convertList(UserGroupLogVO.class, logs));
        return result;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a group log through its user to the user's network.
        networkPathRegistry.register(QUserGroupLog.userGroupLog.user().network());
    }

    private UserGroupLog createGroupHistoryLog(final User user, final Date startDate, final String comment) {
        final UserGroupLog log = new UserGroupLog();
        log.setComment(comment);
        log.setGroup(user.getGroup());
        log.setStartDate(startDate);
        // The logged user is recorded as the author; the end date stays unset until a later
        // changeGroup closes this row.
        log.setBy(getLoggedUser());
        log.setUser(user);
        persist(log);
        return log;
    }

    /**
     * Receives a list of groups that possibly contains group sets not followed by real groups, and returns a new list without those group sets
     */
    private List<BasicGroupVO> filterOutEmptyGroupVOSets(final List<? extends BasicGroupVO> basicGroupVOs) {
        // Null or empty input yields an immutable empty list.
        if (CollectionHelper.isEmpty(basicGroupVOs)) {
            return Collections.emptyList();
        }
        final List<BasicGroupVO> groupVOs = new ArrayList<BasicGroupVO>(basicGroupVOs.size());
        BasicGroupVO previous = null;
        // Each element is added one step late, once the next one is known: a group set is kept
        // only when the element right after it is not another group set.
        for (final BasicGroupVO basicGroupVO : basicGroupVOs) {
            if (previous != null && (!(previous instanceof GroupSetVO) || !(basicGroupVO instanceof GroupSetVO))) {
                groupVOs.add(previous);
            }
            previous = basicGroupVO;
        }
        // The last element is kept only if it is a GroupVO, so a trailing group set is dropped.
        // Example: [SetA, SetB, G1, SetC] gives [SetB, G1].
        if (previous instanceof GroupVO) {
            groupVOs.add(previous);
        }
        return groupVOs;
    }

    private UserGroupLog getLastLog(final User user) {
        final List<UserGroupLog> list = getUserGroupLogs(user);
        if (CollectionHelper.isEmpty(list)) {
            return null;
        }
        // Logs are ordered by start date descending, so the first is the most recent.
        return CollectionHelper.first(list);
    }

    private List<BasicGroupVO> getPossibleNewGroups(final User user) {
        if (user.isRemoved() || user.isGlobalAdmin()) {
            // a member in a removed status or the global admin can't be moved to any group
            return Collections.emptyList();
        }
        final Group currentGroup = user.getGroup();
        final boolean currentGroupIsAdmin = currentGroup.getNature() == BasicGroupNature.ADMIN_GROUP;
        // Admins can only be moved to admin groups, other users only to user groups
        final GroupListViewFactory accessibles = groupsHandler.visibles().accessibles();
        final List<? extends BasicGroupVO> result = currentGroupIsAdmin ? accessibles.admins().sorted() : accessibles.basicUsers().sorted();
        // The current group is removed by id before filtering, so a group set whose only group was
        // the current one ends up empty and is dropped.
        result.removeIf(vo -> vo.getId().equals(currentGroup.getId()));
        return filterOutEmptyGroupVOSets(result);
    }

    private List<UserGroupLog> getUserGroupLogs(final User user) {
        final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        final List<UserGroupLog> result = from(ugl)
                .where(ugl.user().eq(user))
                .orderBy(ugl.startDate.desc())
                .list(ugl);
        return result;
    }

    private Validator resolveValidator(final ChangeGroupDTO dto) {
        final Validator validator = new Validator();
        validator.property(ChangeGroupDTO.USER, UsersKeys.Users.USER).required();

        final org.alnovel.impl.utils.validation.Property group = validator.property(ChangeGroupDTO.GROUP, UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP).required();
        // When the user doesn't convert, the group is only checked as required and the general
        // rule below is skipped; changeGroup then rejects the null user.
        final User user = conversionHandler.convert(User.class, dto.getUser());
        if (user != null) {
            final List<BasicGroupVO> possibleNewGroups = getPossibleNewGroups(user);
            // Group set entries are removed so that only actual groups are accepted as the new
            // group.
            possibleNewGroups.removeIf(vo -> vo instanceof GroupSetVO);
            group.anyOf(possibleNewGroups);
        }

        validator.property(ChangeGroupDTO.COMMENT, UsersKeys.Groups.CHANGE_GROUP_COMMENT);

        if (user != null) {
            // Users of a global admin group, or the last user of a network admin group, can't be moved
            validator.general(object -> {
                final Group oldGroup = user.getGroup();
                if (oldGroup instanceof AdminGroup) {
                    final AdminGroup adminOldGroup = (AdminGroup) oldGroup;
                    if (adminOldGroup.getAdminType() == AdminGroupType.GLOBAL) {
                        return new ValidationError(UsersKeys.Groups.CHANGE_GROUP_VALIDATION_NO_GLOBAL_ADMIN);
                    } else if (adminOldGroup.getAdminType() == AdminGroupType.NETWORK) {
                        final QUser u = QUser.user;
                        // The rule runs during validate, before setGroup, so the count still
                        // includes the user being moved; users with REMOVED or PURGED status are
                        // not counted.
                        final int numberOfAdmins = from(u).where(
                                u.group().eq(oldGroup),
                                u.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)).count();
                        if (numberOfAdmins == 1) {
                            return new ValidationError(UsersKeys.Groups.CHANGE_GROUP_VALIDATION_NO_LAST_ADMIN);
                        }
                    }
                }
                // No error when the old group is not an admin group, or is an admin group of
                // neither the GLOBAL nor the NETWORK type.
                return null;
            });
        }

        return validator;
    }

}
