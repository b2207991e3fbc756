/*
 * Builds the ad section of the system report from the ad history log, evaluated at either the
 * beginning or the end of the report period. Each count keeps only ads whose owner belonged to one
 * of the query's groups at that moment, using an exists subquery on the user group log.
 * countActiveUsersWithAds counts distinct owners with a published ad, and countAds counts distinct
 * ads per status. getAdsData calls both for both period limits and pairs the results into first
 * and last report rows.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.alnovel.entities.marketplace.QAdHistoryLog;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.springframework.stereotype.Component;

/**
 * Sub report for ads reports
 * 
 */
@Component
public class AdsSubReportsHandlerImpl extends SubReportsHandlerImpl implements AdsSubReportsTestableHandler {

	/**
	 * An owner counts when they are active and have at least one ad created and not yet deleted by
	 * the time, whose history entry was open then, inside its publication period, not hidden and
	 * not removed from its owner.
	 */
	@Override
	public int countActiveUsersWithAds(SystemReportQuery query, PeriodLimit periodLimit) {
		Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		DateTime time = getPeriodLimit(query, periodLimit);
		Date timeAsDate = toDate(time);

		QAdHistoryLog ahl = QAdHistoryLog.adHistoryLog;

		Long count = from(ahl)
				.where(ahl.ad().owner().status.eq(UserStatus.ACTIVE),
						ahl.ad().creationDate.loe(timeAsDate),
						// The ad has not been fully deleted yet
						ahl.ad().deletedDate.isNull().or(ahl.ad().deletedDate.gt(timeAsDate)),
						getGroupHistorySubQueryClause(ahl.ad().owner(), groups, time),
						ahl.publicationPeriod().begin.loe(timeAsDate),
						ahl.publicationPeriod().end.goe(timeAsDate),
						ahl.startDate.loe(timeAsDate),
						ahl.endDate.isNull().or(ahl.endDate.after(timeAsDate)),
						ahl.hidden.eq(false),
						ahl.removedFromOwner.eq(false))
				.singleResult(ahl.ad().owner().countDistinct());

		// A null aggregate result is reported as zero.
		return count == null ? 0 : count.intValue();
	}

	@Override
	public Map<AdStatus, Integer> countAds(SystemReportQuery query, PeriodLimit periodLimit) {
		Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
		DateTime time = getPeriodLimit(query, periodLimit);
		Date timeAsDate = toDate(time);

		QAdHistoryLog ahl = QAdHistoryLog.adHistoryLog;

		// The linked map keeps the AdStatus declaration order, which is the order of the status
		// rows in the report.
		Map<AdStatus, Integer> result = new LinkedHashMap<AdStatus, Integer>();
		for (AdStatus status : AdStatus.values()) {
			// There are no existent draft or pending ads
			if (status == AdStatus.DRAFT || status == AdStatus.PENDING) {
				result.put(status, 0);
				continue;
			}
			// Shared filters: the ad existed and was not deleted at the time, its owner was in the
			// groups then, and the history entry covering that moment is the one examined.
			DBQuery<?> q = from(ahl)
					.where(ahl.ad().creationDate.loe(timeAsDate),
							// The ad has not been fully deleted yet
							ahl.ad().deletedDate.isNull().or(ahl.ad().deletedDate.gt(timeAsDate)),
							getGroupHistorySubQueryClause(ahl.ad().owner(), groups, time),
							ahl.startDate.loe(timeAsDate),
							ahl.endDate.isNull().or(ahl.endDate.after(timeAsDate)));

			// Published states are split by the time: begin after it is SCHEDULED, end at or
			// before it is EXPIRED, otherwise ACTIVE; hidden and removed entries are counted
			// apart.
			switch (status) {
				case ACTIVE:
					q.where(ahl.publicationPeriod().begin.loe(timeAsDate),
							ahl.publicationPeriod().end.gt(timeAsDate),
							ahl.hidden.eq(false),
							ahl.removedFromOwner.eq(false));
					break;
				case SCHEDULED:
					q.where(ahl.publicationPeriod().begin.gt(timeAsDate),
							ahl.hidden.eq(false),
							ahl.removedFromOwner.eq(false));
					break;
				case EXPIRED:
					q.where(ahl.publicationPeriod().end.loe(timeAsDate),
							ahl.hidden.eq(false),
							ahl.removedFromOwner.eq(false));
					break;
				case HIDDEN:
					q.where(ahl.hidden.eq(true),
							ahl.removedFromOwner.eq(false));
					break;
				case DISABLED:
					q.where(ahl.removedFromOwner.eq(true));
					break;
			}

			Long count = q.singleResult(ahl.ad().countDistinct());
			result.put(status, count == null ? 0 : count.intValue());
		}

		return result;
	}

	@Override
	public List<ReportSection> data(SystemReportQuery query) {
		// Null rather than an empty list when the query does not ask for ad information.
		if (query.isAds()) {
			ReportSection section = new ReportSection(
					SystemKeys.Reports.SYSTEM_AD_INFORMATION, true, getAdsData(query));
			return Collections.singletonList(section);
		}
		return null;
	}

	@Override
	public int order() {
		return 2;
	}

	/**
	 * The first row is active users with ads, followed by one row per status in countAds order,
	 * each with the count at the period begin and at the period end.
	 */
	private List<FirstAndLastData> getAdsData(SystemReportQuery query) {
		List<FirstAndLastData> results = new ArrayList<FirstAndLastData>();

		FirstAndLastData firstItem = new FirstAndLastData();
		firstItem.setLabel(message(SystemKeys.Reports.SYSTEM_AD_INFORMATION_ACTIVE_USERS_WITH_ADS));
		firstItem.setFirst(countActiveUsersWithAds(query, PeriodLimit.BEGIN));
		firstItem.setLast(countActiveUsersWithAds(query, PeriodLimit.END));
		results.add(firstItem);

		Map<AdStatus, Integer> countBegin = countAds(query, PeriodLimit.BEGIN);
		Map<AdStatus, Integer> countEnd = countAds(query, PeriodLimit.END);

		if (CollectionHelper.isNotEmpty(countBegin)) {
			Iterator<Entry<AdStatus, Integer>> iterator = countBegin.entrySet().iterator();

			while (iterator.hasNext()) {
				Entry<AdStatus, Integer> entry = iterator.next();
				AdStatus adStatus = entry.getKey();
				FirstAndLastData item = new FirstAndLastData();
				MessageKey statusKey = AdStatus.resolverForReport().resolveKey(adStatus);
				item.setLabel(message(statusKey));
				item.setFirst(entry.getValue());
				// countEnd is built over the same statuses as countBegin, so this lookup finds
				// every status.
				item.setLast(countEnd.get(adStatus));
				results.add(item);
			}

		}
		return results;
	}

	/**
	 * The subquery selects group memberships of the given groups at the time and is correlated to
	 * the ad owner, so it only tests membership.
	 */
	private BooleanExpression getGroupHistorySubQueryClause(QUser user, Set<? extends Group> groups, DateTime time) {
		QUserGroupLog ugl = QUserGroupLog.userGroupLog;
		return getBaseMemberQuery(groups, time, QueryType.DBSUBQUERY).where(ugl.user().eq(user)).exists();
	}
}
