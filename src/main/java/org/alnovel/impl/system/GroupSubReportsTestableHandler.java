/*
 * Adds user counts by group, active and removed, for a report query and period limit to
 * SubReportsHandler.
 */
package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The user counts by group of the system report
 */
public interface GroupSubReportsTestableHandler extends SubReportsHandler {

    int countActiveUsers(SystemReportQuery query, PeriodLimit limit);

    /**
     * Gives one count per group, keyed by the group's view object.
     */
    Map<GroupVO, Integer> countGroupUsers(SystemReportQuery query, PeriodLimit periodLimit);

    int countRemovedUsers(SystemReportQuery query, PeriodLimit limit);
}
