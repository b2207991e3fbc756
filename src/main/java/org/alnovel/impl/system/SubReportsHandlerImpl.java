/*
 * Builds the base queries that sub report handlers use to find the members of a set of groups at a
 * given point in time, using the user group log. It can also drop users whose status log shows
 * them removed or purged by then. It can return the query either on its own or as a subquery to
 * embed in a larger report query. Small helpers read the begin or end of a report query's period,
 * either as a DateTime or as a Date.
 */
package org.alnovel.impl.system;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.users.QUserStatusLog;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.DateTime;

/**
 * Common methods used by all sub report handlers
 */
abstract class SubReportsHandlerImpl extends BaseNetworkedHandlerImpl implements SubReportsHandler {

    /**
     * Selects whether getBaseMemberQuery starts from from(...), giving a query that runs on its
     * own, or from subQuery(...), giving a query to nest in another query.
     */
    protected enum QueryType {
        DBQUERY, DBSUBQUERY
    }

    protected DBQuery<?> getBaseMemberQuery(final Set<? extends Group> groups, final boolean excludeRemoved, final Date date, final QueryType queryType) throws IllegalArgumentException {
        // A date is required because every filter below compares log start and end dates against
        // it.
        if (date == null) {
            throw new IllegalArgumentException("Invalid time point");
        }
        boolean isSubQuery = queryType == QueryType.DBSUBQUERY;
        QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        // A log starting exactly at the date is matched, one ending then is not. A null end date
        // means the membership is still open.
        DBQuery<?> res = (DBQuery<?>) (isSubQuery ? subQuery(ugl) : from(ugl)).where(ugl.group().in(groups), ugl.startDate.loe(date), ugl.endDate.isNull().or(ugl.endDate.after(date)));
        // With excludeRemoved set, a member is dropped when any status log of REMOVED or PURGED
        // started at or before the date. The end date of that status log is not checked, so a
        // later status does not bring the user back.
        if (excludeRemoved) {
            QUserStatusLog usl = QUserStatusLog.userStatusLog;
            res.where(subQuery(usl).where(usl.user().eq(ugl.user()._super), usl.status.in(UserStatus.REMOVED, UserStatus.PURGED), usl.startDate.loe(date)).notExists());
        }
        return res;
    }
    

    /**
     * This overload always excludes removed users. It converts the DateTime to a Date through
     * conversionHandler before delegating.
     */
    protected DBQuery<?> getBaseMemberQuery(final Set<? extends Group> groups, final DateTime date, final QueryType queryType) throws IllegalArgumentException {
        return getBaseMemberQuery(groups, true, conversionHandler.toDate(date), queryType);
    }

    protected DateTime getPeriodLimit(SystemReportQuery query, PeriodLimit periodLimit) {
        // Any value other than BEGIN, including null, yields the end of the period.
        return (periodLimit == PeriodLimit.BEGIN) ? query.getPeriod().getPeriod().getBegin() : query.getPeriod().getPeriod().getEnd();
    }
    
    protected Date getPeriodLimitAsDate(SystemReportQuery query, PeriodLimit periodLimit) {
        return toDate(getPeriodLimit(query, periodLimit));
    }
}
