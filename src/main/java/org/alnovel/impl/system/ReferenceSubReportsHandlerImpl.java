/*
 * Counts reference records per reference level for the system report, at the beginning and at the
 * end of the report period. countReferences runs one grouped query for a single instant.
 * getReferenceData calls it once for each of the two instants and turns the two maps into labeled
 * rows plus a total row. data wraps those rows in a section, but only when the query asks for
 * references, and order places that section among the other sub-report handlers.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QReferenceHistory;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ReferenceSubReportsHandlerImpl extends SubReportsHandlerImpl implements ReferenceSubReportsTestableHandler {

    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;

    @Override
    public Map<ReferenceLevel, Integer> countReferences(final SystemReportQuery query, final SubReportsHandler.PeriodLimit periodLimit) {
        Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        Date time = getPeriodLimitAsDate(query, periodLimit);
        List<ReferenceLevel> levels = generalReferenceService.getReferenceLevels();
        Map<ReferenceLevel, Integer> result = new EnumMap<ReferenceLevel, Integer>(ReferenceLevel.class);
        levels.forEach(l -> result.put(l, 0));

        QReferenceHistory rh = QReferenceHistory.referenceHistory;
        Map<ReferenceLevel, Long> map = from(rh).where(getGroupHistorySubQueryClause(rh.to(), groups, time, false), rh.period().begin.loe(time), rh.period().end.isNull().or(rh.period().end.gt(time))).groupBy(rh.level).map(rh.level, rh.id.count());
        map.forEach((level, count) -> {
            // Null counts are skipped, so the pre-filled zero stays for that level.
            if (count != null && levels.contains(level)) {
                result.put(level, count.intValue());
            }
        });
        return result;
    }

    @Override
    public List<ReportSection> data(final SystemReportQuery query) {
        if (query.isReferences()) {
            ReportSection section = new ReportSection(SystemKeys.Reports.SYSTEM_REFERENCES, true, getReferenceData(query));
            return Collections.singletonList(section);
        }
        return null;
    }

    @Override
    public int order() {
        return 3;
    }

    /**
     * True when the user has a group log in one of the groups that started by the instant and
     * had not ended by it.
     */
    private BooleanExpression getGroupHistorySubQueryClause(QUser user, Set<? extends Group> groups, Date time, boolean activeGroups) {
        QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        return subQuery(ugl).where(ugl.user().eq(user), ugl.group().in(groups), ugl.startDate.loe(time), ugl.endDate.isNull().or(ugl.endDate.after(time))).exists();
    }

    /**
     * Rows follow the EnumMap's enum declaration order, and each end count is looked up by the
     * same level. Example: begin {A=2, B=3} and end {A=4, B=1} give rows A 2 to 4, B 3 to 1, and a
     * total row of 5 to 5. The total row is added even when no level is configured, and then it
     * shows 0 and 0.
     */
    private List<FirstAndLastData> getReferenceData(final SystemReportQuery query) {
        List<FirstAndLastData> subResults = new ArrayList<>();
        Map<ReferenceLevel, Integer> countBegin = countReferences(query, SubReportsHandler.PeriodLimit.BEGIN);
        Map<ReferenceLevel, Integer> countEnd = countReferences(query, SubReportsHandler.PeriodLimit.END);

        Long totalBegin = 0L;
        Long totalEnd = 0L;

        if (CollectionHelper.isNotEmpty(countBegin)) {
            for (Map.Entry<ReferenceLevel, Integer> entry : countBegin.entrySet()) {
                ReferenceLevel level = entry.getKey();
                FirstAndLastData item = new FirstAndLastData();
                MessageKey generatedMessageKey = level.getMessageKey();
                item.setLabel(message(generatedMessageKey));
                Integer beginValue = entry.getValue();
                item.setFirst(beginValue);
                Integer endValue = countEnd.get(level);
                item.setLast(endValue);

                subResults.add(item);

                totalBegin += beginValue;
                totalEnd += endValue;

            }
        }

        FirstAndLastData lastItem = new FirstAndLastData();
        lastItem.setLabel(message(SystemKeys.Reports.SYSTEM_REFERENCES_TOTAL));
        lastItem.setFirst(totalBegin);
        lastItem.setLast(totalEnd);
        subResults.add(lastItem);
        return subResults;
    }

}
