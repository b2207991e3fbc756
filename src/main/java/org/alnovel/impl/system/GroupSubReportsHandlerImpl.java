/*
 * Builds the user-group section of a system report: the number of enabled users, the number of
 * removed users and the number of users in each group, each counted at the beginning and at the
 * end of the report period. data returns that one section only when the query asks for user group
 * information. getUserGroupData calls each counting method twice, once for each PeriodLimit, and
 * pairs the two results into FirstAndLastData rows. All counts start from the base member query
 * inherited from the parent handler, restricted to the query's groups after they are turned into
 * group entities.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.users.QUserStatusLog;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupSubReportsHandlerImpl extends SubReportsHandlerImpl implements GroupSubReportsTestableHandler {

	@Autowired
	private GroupServiceLocal groupService;

	@Override
	public int countActiveUsers(final SystemReportQuery query, final PeriodLimit limit) {
		// The group VOs from the query become a set of group entities before any query is built.
		final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		// The time is taken from the query's period for the given limit, so BEGIN and END give two
		// different snapshots.
		final DateTime time = getPeriodLimit(query, limit);
		return getBaseMemberQuery(groups, time, QueryType.DBQUERY).count();
	}

	@Override
	public Map<GroupVO, Integer> countGroupUsers(final SystemReportQuery query, final PeriodLimit periodLimit) {
		final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		final QUser u = QUser.user;
		final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
		// Joins each user-group log row to its user, keeps only member and broker groups, and
		// groups by group id, so each result row holds one group's user count.
		final DBQuery<?> dbQuery = getBaseMemberQuery(groups, getPeriodLimit(query, periodLimit), QueryType.DBQUERY)
				.leftJoin(ugl.user(), u)
				.where(ugl.group().nature.in(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP))
				.groupBy(ugl.group().id);
		// Maps group id to the number of user ids; a group with no matching users has no entry at
		// all.
		final Map<Long, Long> map = dbQuery.map(ugl.group().id, u.id.count());
		final Map<GroupVO, Integer> result = new LinkedHashMap<>();
		// Iterates the requested groups rather than the map, so every requested group gets an
		// entry, with 0 where the query found none: groups 5 and 7 with map {5=3} give {5→3, 7→0}.
		// The LinkedHashMap keeps the set's iteration order.
		for (final Group group : groups) {
			final GroupVO vo = new GroupVO(group.getId());
			final Long count = map.get(group.getId());
			result.put(vo, count == null ? 0 : count.intValue());
		}
		return result;
	}

	@Override
	public int countRemovedUsers(final SystemReportQuery query, final PeriodLimit limit) {
		final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		// The subquery compares start dates as java.util.Date, so the period limit is converted
		// first.
		final Date date = conversionHandler.toDate(getPeriodLimit(query, limit));
		final QUserStatusLog usl = QUserStatusLog.userStatusLog;
		// Counts members whose status log has an entry with status REMOVED or PURGED that started
		// before the limit date, linked to the outer query through the user of the user-group log.
		return getBaseMemberQuery(groups, false, date, QueryType.DBQUERY).where(subQuery(usl)
				.where(usl.user().eq(QUserGroupLog.userGroupLog.user()._super), usl.startDate.lt(date),
						usl.status.in(UserStatus.REMOVED, UserStatus.PURGED))
				.exists()).count();
	}

	@Override
	public List<ReportSection> data(final SystemReportQuery query) {
		// When the flag is off this returns null, not an empty list, so callers must handle null.
		if (query.isUserGroupInfo()) {
			final ReportSection section = new ReportSection(SystemKeys.Reports.SYSTEM_USER_GROUP_INFORMATION, true,
					getUserGroupData(query));
			return Collections.singletonList(section);
		}
		return null;
	}

	@Override
	public int order() {
		return 1;
	}

	private List<FirstAndLastData> getUserGroupData(final SystemReportQuery query) {
		final List<FirstAndLastData> results = new ArrayList<>();

		final FirstAndLastData activeUsers = new FirstAndLastData();
		activeUsers.setLabel(message(SystemKeys.Reports.SYSTEM_NUMBER_OF_ENABLED_USERS));
		activeUsers.setFirst(countActiveUsers(query, PeriodLimit.BEGIN));
		activeUsers.setLast(countActiveUsers(query, PeriodLimit.END));
		results.add(activeUsers);

		final FirstAndLastData removedUsers = new FirstAndLastData();
		removedUsers.setLabel(message(SystemKeys.Reports.SYSTEM_NUMBER_OF_REMOVED_USERS));
		removedUsers.setFirst(countRemovedUsers(query, PeriodLimit.BEGIN));
		removedUsers.setLast(countRemovedUsers(query, PeriodLimit.END));
		results.add(removedUsers);

		// Both maps are built from the query's groups, and each begin key is looked up in the end
		// map to fill the last value.
		final Map<GroupVO, Integer> groupCountBegin = countGroupUsers(query, PeriodLimit.BEGIN);
		final Map<GroupVO, Integer> groupCountEnd = countGroupUsers(query, PeriodLimit.END);
		// With an empty begin map, no per-group rows are added and only the two total rows come
		// back.
		if (CollectionHelper.isNotEmpty(groupCountBegin)) {
			for (final Map.Entry<GroupVO, Integer> entry : groupCountBegin.entrySet()) {
				final GroupVO groupVO = entry.getKey();
				final Integer countBegin = entry.getValue();
				final FirstAndLastData item = new FirstAndLastData();
				// The group entity is loaded only to build its translated name for the row label.
				final Group group = (Group) groupService.find(groupVO.getId());
				item.setLabel(message(SystemKeys.Reports.SYSTEM_NUMBER_OF_USERS, getTranslatedName(group)));
				item.setFirst(countBegin);
				item.setLast(groupCountEnd.get(groupVO));
				results.add(item);
			}
		} else {
			return results;
		}

		return results;
	}
}
